/*
 * Holds the root constraint layout and the ZXing scanner view of one screen, exposing the root
 * through the ViewBinding contract.
 */
package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import androidx.viewbinding.ViewBinding;

public final class ScannerBinding implements ViewBinding {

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
