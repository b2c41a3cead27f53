/*
 * Turns a progress value into one filter parameter chosen by kind: updateValue dispatches to a
 * setter that converts progress with FilterHolder.progressToValue, casts the inherited filter to
 * the matching class and stores and applies the value. The held filter must be of the class that
 * kind selects, or the cast throws ClassCastException. Kinds 0 to 21 pick named setters, and any
 * other kind, negatives included, falls through to vignette.
 */
package unnamed;

public final class ValueSetter extends FilterHolder {
    /**
     * Fixed at construction; selects the setter that updateValue calls every time.
     */
    public final int kind;

    public ValueSetter(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final void updateValue(int progress) {
        // One case per kind; each returns right after its setter, so exactly one parameter changes
        // per call.
        switch (kind) {
            case 0: setPinkToneValue(progress); return;
            case 1: setSepiaValue(progress); return;
            case 2: setWarmthValue(progress); return;
            case 3: setSaturationValue(progress); return;
            case 4: setCartoonValue(progress); return;
            case 5: setExposureValue(progress); return;
            case 6: setHueRotateValue(progress); return;
            case 7: setDenoiseValue(progress); return;
            case 8: setSolarizeValue(progress); return;
            case 9: setGreenToneValue(progress); return;
            case 10: setFishEyeValue(progress); return;
            case 11: setGammaValue(progress); return;
            case 12: setOrangeToneValue(progress); return;
            case 13: setGoldToneValue(progress); return;
            case 14: setHueValue(progress); return;
            case 15: setPixelateValue(progress); return;
            case 16: setRedToneValue(progress); return;
            case 17: setBlueToneValue(progress); return;
            case 18: setBrightnessValue(progress); return;
            case 19: setSharpenValue(progress); return;
            case 20: setOpacityValue(progress); return;
            case 21: setContrastValue(progress); return;
            default: setVignetteValue(progress); return;
        }
    }
    /**
     * The one value fills all three components, so 0.4 gives {0.4, 0.4, 0.4}; firstColor and the
     * uniform get the same array object.
     */
    private void setPinkToneValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        final float[] array = { value, value, value };
        final PinkToneFilter pinkToneFilter = (PinkToneFilter) this.filter;
        pinkToneFilter.firstColor = array;
        pinkToneFilter.setUniform3f(pinkToneFilter.firstColorLocation, array);
    }

    /**
     * Bounds 0 to 5, handed to the filter's own setIntensity.
     */
    private void setSepiaValue(final int progress) {
        ((SepiaFilter) this.filter).setIntensity(FilterHolder.progressToValue(progress, 0.0f, 5.0f));
    }

    /**
     * Stores intensity with bounds 0 to 25, then queues a GpuAction instead of setting a uniform,
     * so the change applies when that task runs.
     */
    private void setWarmthValue(final int progress) {
        final WarmthFilter warmthFilter = (WarmthFilter) this.filter;
        warmthFilter.intensity = FilterHolder.progressToValue(progress, 0.0f, 25.0f);
        warmthFilter.queueTask(new GpuAction(2, warmthFilter));
    }

    /**
     * The assignment stores intensity and passes that same value to setUniform1f; bounds are -1 to
     * 1.
     */
    private void setSaturationValue(final int progress) {
        final SaturationFilter saturationFilter = (SaturationFilter) this.filter;
        saturationFilter.setUniform1f(saturationFilter.intensityLocation, saturationFilter.intensity = FilterHolder.progressToValue(progress, -1.0f, 1.0f));
    }

    /**
     * Bounds 0.1 to 5, and the result is clamped to that range again before it is stored and
     * applied.
     */
    private void setCartoonValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.1f, 5.0f);
        final CartoonFilter cartoonFilter = (CartoonFilter) this.filter;
        // Clamp examples: 6.2 becomes 5, 0.05 becomes 0.1, and 3 stays 3.
        final float clamp = (value > 5.0f) ? 5.0f : ((value < 0.1f) ? 0.1f : value);
        cartoonFilter.lineThickness = clamp;
        cartoonFilter.setUniform1f(cartoonFilter.lineThicknessLocation, clamp);
    }

    /**
     * Stores and uploads intensity in one expression; bounds are -0.1 to 1.
     */
    private void setExposureValue(final int progress) {
        final ExposureFilter exposureFilter = (ExposureFilter) this.filter;
        exposureFilter.setUniform1f(exposureFilter.intensityLocation, exposureFilter.intensity = FilterHolder.progressToValue(progress, -0.1f, 1.0f));
    }

    /**
     * Stores and uploads intensity; bounds are 1 to 4.
     */
    private void setHueRotateValue(final int progress) {
        final HueRotateFilter hueRotateFilter = (HueRotateFilter) this.filter;
        hueRotateFilter.setUniform1f(hueRotateFilter.intensityLocation, hueRotateFilter.intensity = FilterHolder.progressToValue(progress, 1.0f, 4.0f));
    }

    /**
     * Bounds 0 to 1, applied through setIntensity.
     */
    private void setDenoiseValue(final int progress) {
        ((DenoiseFilter) this.filter).setIntensity(FilterHolder.progressToValue(progress, 0.0f, 1.0f));
    }

    /**
     * Sets intensity, bounds 0 to 5, on the second entry of the filter's list, which must exist
     * and be an IntensityFilter.
     */
    private void setSolarizeValue(final int progress) {
        final SolarizeFilter solarizeFilter = (SolarizeFilter) this.filter;
        final float value = FilterHolder.progressToValue(progress, 0.0f, 5.0f);
        ((IntensityFilter)(solarizeFilter).filters.get(1)).setIntensity(value);
    }

    /**
     * Same three-component pattern as pink tone: 0.7 gives {0.7, 0.7, 0.7}.
     */
    private void setGreenToneValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        final float[] array = { value, value, value };
        final GreenToneFilter greenToneFilter = (GreenToneFilter) this.filter;
        greenToneFilter.firstColor = array;
        greenToneFilter.setUniform3f(greenToneFilter.firstColorLocation, array);
    }

    /**
     * Stores aperture and uploads it; bounds are 0 to 5.
     */
    private void setFishEyeValue(final int progress) {
        final FishEyeFilter fishEyeFilter = (FishEyeFilter) this.filter;
        fishEyeFilter.setUniform1f(fishEyeFilter.apertureLocation, fishEyeFilter.aperture = FilterHolder.progressToValue(progress, 0.0f, 5.0f));
    }

    /**
     * Stores gamma and uploads it; bounds are 0 to 8.
     */
    private void setGammaValue(final int progress) {
        final GammaFilter gammaFilter = (GammaFilter) this.filter;
        gammaFilter.setUniform1f(gammaFilter.gammaLocation, gammaFilter.gamma = FilterHolder.progressToValue(progress, 0.0f, 8.0f));
    }

    /**
     * Same three-component pattern: one value fills all three channels.
     */
    private void setOrangeToneValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        final float[] array = { value, value, value };
        final OrangeToneFilter orangeToneFilter = (OrangeToneFilter) this.filter;
        orangeToneFilter.firstColor = array;
        orangeToneFilter.setUniform3f(orangeToneFilter.firstColorLocation, array);
    }

    /**
     * Same three-component pattern, shared between firstColor and the uniform.
     */
    private void setGoldToneValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        final float[] array = { value, value, value };
        final GoldToneFilter goldToneFilter = (GoldToneFilter) this.filter;
        goldToneFilter.firstColor = array;
        goldToneFilter.setUniform3f(goldToneFilter.firstColorLocation, array);
    }

    /**
     * Bounds 0 to 360, applied through setIntensity.
     */
    private void setHueValue(final int progress) {
        ((HueFilter) this.filter).setIntensity(FilterHolder.progressToValue(progress, 0.0f, 360.0f));
    }

    /**
     * Stores and uploads intensity; bounds are 1 to 100.
     */
    private void setPixelateValue(final int progress) {
        final PixelateFilter pixelateFilter = (PixelateFilter) this.filter;
        pixelateFilter.setUniform1f(pixelateFilter.intensityLocation, pixelateFilter.intensity = FilterHolder.progressToValue(progress, 1.0f, 100.0f));
    }

    /**
     * Same three-component pattern: one value fills all three channels.
     */
    private void setRedToneValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        final float[] array = { value, value, value };
        final RedToneFilter redToneFilter = (RedToneFilter) this.filter;
        redToneFilter.firstColor = array;
        redToneFilter.setUniform3f(redToneFilter.firstColorLocation, array);
    }

    /**
     * Same three-component pattern, shared between firstColor and the uniform.
     */
    private void setBlueToneValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        final float[] array = { value, value, value };
        final BlueToneFilter blueToneFilter = (BlueToneFilter) this.filter;
        blueToneFilter.firstColor = array;
        blueToneFilter.setUniform3f(blueToneFilter.firstColorLocation, array);
    }

    /**
     * Stores and uploads intensity; bounds are 0 to 8.
     */
    private void setBrightnessValue(final int progress) {
        final BrightnessFilter brightnessFilter = (BrightnessFilter) this.filter;
        brightnessFilter.setUniform1f(brightnessFilter.intensityLocation, brightnessFilter.intensity = FilterHolder.progressToValue(progress, 0.0f, 8.0f));
    }

    /**
     * Stores and uploads intensity; bounds run from -4 to 4.
     */
    private void setSharpenValue(final int progress) {
        final SharpenFilter sharpenFilter = (SharpenFilter) this.filter;
        sharpenFilter.setUniform1f(sharpenFilter.intensityLocation, sharpenFilter.intensity = FilterHolder.progressToValue(progress, -4.0f, 4.0f));
    }

    /**
     * Sets intensity, bounds 0 to 1, on the second entry of the filter's list, which must exist
     * and be an IntensityFilter.
     */
    private void setOpacityValue(final int progress) {
        final OpacityFilter opacityFilter = (OpacityFilter) this.filter;
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        ((IntensityFilter)(opacityFilter).filters.get(1)).setIntensity(value);
    }

    /**
     * Stores and uploads intensity; bounds are 0 to 2.
     */
    private void setContrastValue(final int progress) {
        final ContrastFilter contrastFilter = (ContrastFilter) this.filter;
        contrastFilter.setUniform1f(contrastFilter.intensityLocation, contrastFilter.intensity = FilterHolder.progressToValue(progress, 0.0f, 2.0f));
    }

    private void setVignetteValue(final int progress) {
        // Bounds are passed high-first, 0.9 and then 0.1, unlike every other setter.
        final float value = FilterHolder.progressToValue(progress, 0.9f, 0.1f);
        final VignetteFilter vignetteFilter = (VignetteFilter) this.filter;
        vignetteFilter.intensity = value;
        vignetteFilter.setUniform1f(vignetteFilter.intensityLocation, value);
    }
}
