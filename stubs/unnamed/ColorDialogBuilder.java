/*
 * build() hands the stored settings to an AmbilWarnaDialog. Confirming reports the picked colour
 * both alone and as a one-element array. Cancelling gives the colour from setColor to the cancel
 * listener, then calls the cancel button's listener with BUTTON_NEGATIVE.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Stand-in for the colour-wheel picker's dialog builder (no registry serves that picker). The
 * picking is handed on to the served AmbilWarnaDialog, which has no wheel shape, density or
 * live colour callback, and whose buttons keep their own words.
 */
public class ColorDialogBuilder {
    public final Context context;
    public String title;
    public int color;
    public ColorCancelListener colorCancelListener;
    public ColorOkListener okListener;
    public DialogInterface.OnClickListener cancelListener;

    public ColorDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorDialogBuilder create(Context context) {
        return new ColorDialogBuilder(context);
    }

    public ColorDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorDialogBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public ColorDialogBuilder setShape(ColorShape.Shape shape) {
        return this;
    }

    public ColorDialogBuilder setDensity(int density) {
        return this;
    }

    public ColorDialogBuilder setColorChangeListener(ColorChangeListener listener) {
        return this;
    }

    public ColorDialogBuilder setColorCancelListener(ColorCancelListener listener) {
        this.colorCancelListener = listener;
        return this;
    }

    public ColorDialogBuilder setOkButton(String text, ColorOkListener listener) {
        this.okListener = listener;
        return this;
    }

    public ColorDialogBuilder setCancelButton(String text, DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public AmbilWarnaDialog build() {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int picked) {
                if (okListener != null) {
                    okListener.onOk(dialog.getDialog(), picked, new Integer[]{picked});
                }
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                if (colorCancelListener != null) {
                    colorCancelListener.onColorCancelled(color);
                }
                if (cancelListener != null) {
                    cancelListener.onClick(dialog.getDialog(), DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        dialog.getDialog().setTitle(title);
        return dialog;
    }
}
