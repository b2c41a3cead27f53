/*
 * Builds the shared API handle once at class load, from a fixed client key and builder.
 */
package unnamed;

public abstract class PhenotypeApi {

  public static final ApiHandle API;

  static {

    ClientKey clientKey = new ClientKey(9);
    ClientBuilder clientBuilder = new ClientBuilder(3);

    API = new ApiHandle("Phenotype.API", clientBuilder, clientKey);
  }
}
