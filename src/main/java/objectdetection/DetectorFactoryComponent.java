/*
 * Component factory that creates the DetectorFactory, taking its SdkContext from the container.
 * The container must be a ComponentRegistry for the cast to succeed.
 */
package objectdetection;

import components.ComponentContainer;
import components.ComponentFactory;

import registry.ComponentRegistry;

import mlkit.SdkContext;

public final class DetectorFactoryComponent implements ComponentFactory {
    /**
     * Holds no state, so a single shared instance is enough.
     */
    public static final DetectorFactoryComponent FACTORY = new DetectorFactoryComponent();


    @Override
    public final Object create(ComponentContainer container) {
        return new DetectorFactory((SdkContext) ((ComponentRegistry) container).get(SdkContext.class));
    }
}
