/*
 * An interface adding no members beyond BaseInterface.
 */
package unnamed;

public interface MarkerInterface extends BaseInterface {

}
