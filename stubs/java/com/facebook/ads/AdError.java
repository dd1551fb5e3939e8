// Stand-in for an outside library that is not served, written for this project.
package com.facebook.ads;

public class AdError {
}
