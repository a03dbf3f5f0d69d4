// Stand-in for the image cropper library: the guideline setting that CropImage.ActivityBuilder takes.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        ON
    }
}
