/*
 * ViewModel that only stores the Navigator passed to its constructor, in the public field
 * repository.
 */
package app.dispatch2;

import androidx.lifecycle.ViewModel;

import app.intercom.sync.Navigator;

public final class ChatViewModel extends ViewModel {

    public final Navigator repository;

    public ChatViewModel(Navigator navigator) {
        this.repository = navigator;
    }
}
