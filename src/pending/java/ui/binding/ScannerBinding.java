package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import z8.a_2;

/**
 * Holds only the root and the scanner view; getRoot returns the ConstraintLayout.
 */
public final class ScannerBinding implements a_2 {

    public final ConstraintLayout root;

    public final ZXingScannerView scanner;

    public ScannerBinding(ConstraintLayout root, ZXingScannerView scannerView) {
        this.root = root;
        this.scanner = scannerView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
