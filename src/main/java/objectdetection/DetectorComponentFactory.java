/*
 * Component factory that builds a DetectorHolder from the DetectorFactory and SharedComponent
 * already registered in the container. The container must be a ComponentRegistry, or the cast
 * throws ClassCastException.
 */
package objectdetection;

import components.ComponentContainer;
import components.ComponentFactory;

import registry.ComponentRegistry;

import mlkit.SharedComponent;

public final class DetectorComponentFactory implements ComponentFactory {
    /**
     * Holds no state, so this one shared instance can serve every registration.
     */
    public static final DetectorComponentFactory FACTORY = new DetectorComponentFactory();


    @Override
    public final Object create(ComponentContainer container) {
        ComponentRegistry storage = (ComponentRegistry) container;
        return new DetectorHolder((DetectorFactory) storage.get(DetectorFactory.class),
                (SharedComponent) storage.get(SharedComponent.class));

    }
}
