// Stand-in for the LineColorPicker library's colour listener.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int c);
}
