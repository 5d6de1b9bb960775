/*
 * Factory that turns a DetectorOptions input into a new Detector bound to the SdkContext given at
 * construction.
 */
package objectdetection;

import mlkit.LazyFactory;
import mlkit.SdkContext;

import options.DetectorOptions;

public final class DetectorFactory extends LazyFactory {
    public final SdkContext dependency;

    public DetectorFactory(SdkContext dependency) {
        this.dependency = dependency;
    }


    @Override
    public final Object create(Object input) {
        // Any input that is not a DetectorOptions throws ClassCastException here.
        DetectorOptions options = (DetectorOptions) input;
            return new Detector(this.dependency, options);
    }
}
