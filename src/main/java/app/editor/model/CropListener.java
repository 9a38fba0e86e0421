package app.editor.model;

public interface CropListener {
    void onApply();

    void onBrushSizeChanged(float f);

    void onModeChanged(int i);

    void onReset();

    void onZoomChanged(float f);
}
