/*
 * Final fragment that declares nothing, so all its behaviour comes from BaseVerifyFragment.
 */
package app.verify;

import ru.dalravel.intercom.feature.verify.BaseVerifyFragment;

public final class VerifyFragment extends BaseVerifyFragment {
}
