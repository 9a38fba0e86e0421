/*
 * Callbacks for apply, reset, and saturation, brightness and contrast changes.
 */
package app.editor.model;

public interface CropListener {
    void onApply();

    void onSaturationChanged(float saturation);

    void onBrightnessChanged(int brightness);

    void onReset();

    void onContrastChanged(float contrast);
}
