/*
 * Checks a request's code, name and item list as a suspend function of arity 4. d copies the three
 * values into a fresh instance and runs invokeSuspend at once, which returns a Boolean rather than
 * suspending.
 */
package app.allerix;

import f9.t_2;

import java.util.List;

import wn.z_2;

public final class RequestValidator extends co.j_2 implements mo.g_2 {
    public String code;
    public String name;
    public List items;

    public RequestValidator(int arity, ao.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object d(Object codeValue, Object nameValue, Object itemsValue, Object completion) {
        // A new instance per call keeps each check's inputs separate, so no fields are shared
        // between calls.
        RequestValidator requestValidator = new RequestValidator(4, (ao.d_2) completion);
        requestValidator.code = (String) codeValue;
        requestValidator.name = (String) nameValue;
        requestValidator.items = (List) itemsValue;
        return requestValidator.invokeSuspend(z_2.a);
    }

    // Valid when the code has 13 characters and both name and items are filled in.
    @Override
    public final Object invokeSuspend(Object result) {
        String code = this.code;
        String name = this.name;
        List list = (List) this.items;
        bo.a_2 suspended = bo.a_2.COROUTINE_SUSPENDED;
        t_2.q(result);
        // A null code throws NullPointerException. For example, a 13-character code with name "A"
        // and one item gives true, while a 12-character code or an empty list gives false.
        return code.length() > 0 && code.length() == 13 && name != null && name.length() != 0 && list != null && !list.isEmpty();
    }
}
