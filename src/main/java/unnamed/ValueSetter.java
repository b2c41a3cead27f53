package unnamed;

public final class ValueSetter extends FilterHolder {
    public final int kind;

    public ValueSetter(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final void updateValue(int progress) {
        switch (kind) {
            case 0: setGammaValue(progress); return;
            case 1: setSepiaValue(progress); return;
            case 2: setWarmthValue(progress); return;
            case 3: setSaturationValue(progress); return;
            case 4: setBlurValue(progress); return;
            case 5: setExposureValue(progress); return;
            case 6: setHueRotateValue(progress); return;
            case 7: setGrayscaleValue(progress); return;
            case 8: setSolarizeValue(progress); return;
            case 9: setContrastValue(progress); return;
            case 10: setBrightnessValue(progress); return;
            case 11: setHighlightValue(progress); return;
            case 12: setEmbossValue(progress); return;
            case 13: setPixelateValue(progress); return;
            case 14: setSharpenValue(progress); return;
            case 15: setTintValue(progress); return;
            case 16: setLutValue(progress); return;
            case 17: setColorMatrixValue(progress); return;
            case 18: setHueValue(progress); return;
            case 19: setCurvesValue(progress); return;
            case 20: setOpacityValue(progress); return;
            case 21: setInvertValue(progress); return;
            default: setVignetteValue(progress); return;
        }
    }
    private void setGammaValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        final float[] array = { value, value, value };
        final PinkToneFilter gammaFilter = (PinkToneFilter) this.filter;
        gammaFilter.firstColor = array;
        gammaFilter.setUniform3f(gammaFilter.firstColorLocation, array);
    }

    private void setSepiaValue(final int progress) {
        ((SepiaFilter) this.filter).setIntensity(FilterHolder.progressToValue(progress, 0.0f, 5.0f));
    }

    private void setWarmthValue(final int progress) {
        final WarmthFilter warmthFilter = (WarmthFilter) this.filter;
        warmthFilter.intensity = FilterHolder.progressToValue(progress, 0.0f, 25.0f);
        warmthFilter.queueTask(new GpuAction(2, warmthFilter));
    }

    private void setSaturationValue(final int progress) {
        final SaturationFilter saturationFilter = (SaturationFilter) this.filter;
        saturationFilter.setUniform1f(saturationFilter.intensityLocation, saturationFilter.intensity = FilterHolder.progressToValue(progress, -1.0f, 1.0f));
    }

    private void setBlurValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.1f, 5.0f);
        final CartoonFilter blurFilter = (CartoonFilter) this.filter;
        final float clamp = (value > 5.0f) ? 5.0f : ((value < 0.1f) ? 0.1f : value);
        blurFilter.lineThickness = clamp;
        blurFilter.setUniform1f(blurFilter.lineThicknessLocation, clamp);
    }

    private void setExposureValue(final int progress) {
        final ExposureFilter exposureFilter = (ExposureFilter) this.filter;
        exposureFilter.setUniform1f(exposureFilter.intensityLocation, exposureFilter.intensity = FilterHolder.progressToValue(progress, -0.1f, 1.0f));
    }

    private void setHueRotateValue(final int progress) {
        final HueRotateFilter hueRotateFilter = (HueRotateFilter) this.filter;
        hueRotateFilter.setUniform1f(hueRotateFilter.intensityLocation, hueRotateFilter.intensity = FilterHolder.progressToValue(progress, 1.0f, 4.0f));
    }

    private void setGrayscaleValue(final int progress) {
        ((DenoiseFilter) this.filter).setIntensity(FilterHolder.progressToValue(progress, 0.0f, 1.0f));
    }

    private void setSolarizeValue(final int progress) {
        final SolarizeFilter solarizeFilter = (SolarizeFilter) this.filter;
        final float value = FilterHolder.progressToValue(progress, 0.0f, 5.0f);
        ((IntensityFilter)(solarizeFilter).filters.get(1)).setIntensity(value);
    }

    private void setContrastValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        final float[] array = { value, value, value };
        final GreenToneFilter contrastFilter = (GreenToneFilter) this.filter;
        contrastFilter.firstColor = array;
        contrastFilter.setUniform3f(contrastFilter.firstColorLocation, array);
    }

    private void setBrightnessValue(final int progress) {
        final FishEyeFilter brightnessFilter = (FishEyeFilter) this.filter;
        brightnessFilter.setUniform1f(brightnessFilter.apertureLocation, brightnessFilter.aperture = FilterHolder.progressToValue(progress, 0.0f, 5.0f));
    }

    private void setHighlightValue(final int progress) {
        final GammaFilter highlightFilter = (GammaFilter) this.filter;
        highlightFilter.setUniform1f(highlightFilter.gammaLocation, highlightFilter.gamma = FilterHolder.progressToValue(progress, 0.0f, 8.0f));
    }

    private void setEmbossValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        final float[] array = { value, value, value };
        final OrangeToneFilter embossFilter = (OrangeToneFilter) this.filter;
        embossFilter.firstColor = array;
        embossFilter.setUniform3f(embossFilter.firstColorLocation, array);
    }

    private void setPixelateValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        final float[] array = { value, value, value };
        final GoldToneFilter pixelateFilter = (GoldToneFilter) this.filter;
        pixelateFilter.firstColor = array;
        pixelateFilter.setUniform3f(pixelateFilter.firstColorLocation, array);
    }

    private void setSharpenValue(final int progress) {
        ((HueFilter) this.filter).setIntensity(FilterHolder.progressToValue(progress, 0.0f, 360.0f));
    }

    private void setTintValue(final int progress) {
        final PixelateFilter tintFilter = (PixelateFilter) this.filter;
        tintFilter.setUniform1f(tintFilter.intensityLocation, tintFilter.intensity = FilterHolder.progressToValue(progress, 1.0f, 100.0f));
    }

    private void setLutValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        final float[] array = { value, value, value };
        final RedToneFilter lutFilter = (RedToneFilter) this.filter;
        lutFilter.firstColor = array;
        lutFilter.setUniform3f(lutFilter.firstColorLocation, array);
    }

    private void setColorMatrixValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        final float[] array = { value, value, value };
        final BlueToneFilter colorMatrixFilter = (BlueToneFilter) this.filter;
        colorMatrixFilter.firstColor = array;
        colorMatrixFilter.setUniform3f(colorMatrixFilter.firstColorLocation, array);
    }

    private void setHueValue(final int progress) {
        final BrightnessFilter hueFilter = (BrightnessFilter) this.filter;
        hueFilter.setUniform1f(hueFilter.intensityLocation, hueFilter.intensity = FilterHolder.progressToValue(progress, 0.0f, 8.0f));
    }

    private void setCurvesValue(final int progress) {
        final SharpenFilter curvesFilter = (SharpenFilter) this.filter;
        curvesFilter.setUniform1f(curvesFilter.intensityLocation, curvesFilter.intensity = FilterHolder.progressToValue(progress, -4.0f, 4.0f));
    }

    private void setOpacityValue(final int progress) {
        final OpacityFilter opacityFilter = (OpacityFilter) this.filter;
        final float value = FilterHolder.progressToValue(progress, 0.0f, 1.0f);
        ((IntensityFilter)(opacityFilter).filters.get(1)).setIntensity(value);
    }

    private void setInvertValue(final int progress) {
        final ContrastFilter invertFilter = (ContrastFilter) this.filter;
        invertFilter.setUniform1f(invertFilter.intensityLocation, invertFilter.intensity = FilterHolder.progressToValue(progress, 0.0f, 2.0f));
    }

    private void setVignetteValue(final int progress) {
        final float value = FilterHolder.progressToValue(progress, 0.9f, 0.1f);
        final VignetteFilter vignetteFilter = (VignetteFilter) this.filter;
        vignetteFilter.intensity = value;
        vignetteFilter.setUniform1f(vignetteFilter.intensityLocation, value);
    }
}
