// Stand-in for an outside library that is not served, written for this project.
// Only built by the app; nothing reads it.
package cn.finalteam.galleryfinal;

public class CoreConfig {
}
