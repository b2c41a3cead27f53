/*
 * Provider that returns the module's stored instance for id 0 and its options for id 1. For any
 * other id it calls build() afresh on every get.
 */
package unnamed;

public final class ValueProvider implements InstanceProvider {
  public final int switchingId;
  public final ValueModule daggerProvider;

  public ValueProvider(ValueModule daggerProvider, int switchingId) {
    this.switchingId = switchingId;
    this.daggerProvider = daggerProvider;
  }

  @Override
  public final Object get() {
    switch (switchingId) {
      case 0: return daggerProvider.instance;
      case 1: return daggerProvider.options;
      default: return daggerProvider.build();
    }
  }
}
