/*
 * Wraps a KeyMaterial so it can be compared by value: equals delegates to the key's own equals,
 * hashCode to the hash of its value field, and the static block runs once when the class loads.
 */
package unnamed;

public final class KeyWrapper {
  public final KeyMaterial key;

  static {
    // Runs the dependent static initializers
    new ParametersBuilder().instance.seal();
    String typePrefix = KeyTypeNames.PREFIX;
    Integer.toString(0, 36);
  }

  public KeyWrapper(KeyMaterial key) {
    this.key = key;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof KeyWrapper)) {
      return false;
    }

    var thatKey = ((KeyWrapper) object).key;
    return this.key.equals(thatKey);
  }

  @Override
  public final int hashCode() {
    return key.value.hashCode();
  }
}
