/*
 * Same viewer as SnapShotActivity under its own class, launched for previews that are not taller
 * than wide.
 */
package com.jr.gamecenter.activity;

public class SnapShotActivityLandscape extends SnapShotActivity {
	
}
