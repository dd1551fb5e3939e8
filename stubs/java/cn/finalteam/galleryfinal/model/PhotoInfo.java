// Stand-in for an outside library that is not served, written for this project.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
}
