// Stands in for Immersive Engineering's item data components
package blusunrize.immersiveengineering.common.register;

public class IEDataComponents {
    public static final Object EARMUFF_DATA = new Object();
}
