/*
 * Component factory that wraps all DetectorHolder instances registered in the container into a
 * single HolderSet. The container must be a ComponentRegistry.
 */
package objectdetection;

import components.ComponentContainer;
import components.ComponentFactory;

import holders.HolderSet;

import registry.ComponentRegistry;

public final class ModelComponentFactory implements ComponentFactory {
    public static final ModelComponentFactory FACTORY = new ModelComponentFactory();


    @Override
    public final Object create(ComponentContainer container) {
        ComponentRegistry storage = (ComponentRegistry) container;
        return new HolderSet(storage.getAll(DetectorHolder.class));
    }
}
