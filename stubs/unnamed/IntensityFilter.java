// Stand-in for a GPUImage filter with one strength value: intensity, which its program reads as
// the "intensity" uniform. On its own it draws the image as it is; its subclasses are the effects.
package unnamed;

public class IntensityFilter extends ImageFilter {
    public float intensity;
    public int intensityLocation;

    public IntensityFilter(float intensity) {
        super();
        this.intensity = intensity;
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = uniformLocation("intensity");
    }

    @Override
    public void onInitialized() {
        setFloat(intensityLocation, intensity);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }
}
