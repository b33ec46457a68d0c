package com.soltator.activities;

/**
 * The label camera in landscape, for the devices whose camera preview only works that way
 * (LanguageUtils.problematicDevices); the orientation is fixed in the manifest.
 */
public class CaptureCameraActivity_Land extends CaptureCameraActivity {
}
