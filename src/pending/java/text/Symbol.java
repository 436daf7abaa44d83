/*
 * Handles a single character that serves as both its opening and its closing symbol: a and c both
 * return it, and b returns 1. d decides from two d_2 values whether they pair and returns 0, 1 or
 * 2. e wraps the nodes between two v_2 nodes in a new e_2 or u_2 node and links that node in after
 * the first.
 */
package text;

import ast.e_2;
import ast.q;
import ast.u_2;
import ast.v_2;

import xq.d_2;

public final class Symbol implements dr.a_2 {
    public final char symbol;

    public Symbol(char charSymbol) {
        this.symbol = charSymbol;
    }

    @Override
    public final char a() {
        return this.symbol;
    }

    @Override
    public final int b() {
        return 1;
    }

    @Override
    public final char c() {
        return this.symbol;
    }

    @Override
    public final int d(d_2 opener, d_2 closer) {
        // rule of three: no match when the combined lengths are a multiple of 3
        if (opener.d || closer.c) {
            // The check applies only when opener.d or closer.c is set and closer.h is not a
            // multiple of 3. For example, h values of 1 and 2 sum to 3 and return 0, while 2 and 3
            // skip the check because closer.h is 3.
            int closerLength = closer.h;
            if (closerLength % 3 != 0) {
                int total = opener.h + closerLength;
                if (total % 3 == 0) {
                    return 0;
                }
            }
        }

        boolean bothDouble;
        // The result is 2 only when both g values are at least 2, otherwise 1; a result of 0 comes
        // only from the check above.
        if (opener.g >= 2 && closer.g >= 2) {
            bothDouble = true;
        } else {
            bothDouble = false;
        }

        return bothDouble ? 2 : 1;
    }

    @Override
    public final void e(v_2 first, v_2 last, int type) {
        char symbol = this.symbol;
        String.valueOf(symbol);

        q n2;
        // type 1 builds an e_2, and any other value builds a u_2.
        if (type == 1) {
            n2 = new e_2();
        } else {
            n2 = new u_2();
        }

        // move every node between the two delimiters into the new node
        q following;
        for (q node = first.e; node != null && node != last; node = following) {
            // following is read before n2.b(node), so the walk does not rely on node.e after b has
            // run.
            following = node.e;
            n2.b(node);
        }

        n2.f();
        // After the move, n2 takes first.e as its next node, points back to first, becomes first.e
        // and shares first.a.
        n2.e = first.e;

        if (n2.e != null) {
            n2.e.d = n2;
        }

        n2.d = first;
        first.e = n2;
        n2.a = first.a;

        // When nothing follows n2, it is also stored as the c of its a.
        if (n2.e == null) {
            n2.a.c = n2;
        }
    }
}
