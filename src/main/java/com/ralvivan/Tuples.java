/*
 * Groups one to nine values of independent types into holders with public final fields. Each of
 * overload picks the class that matches its argument count. Each TupleN extends the class with one
 * fewer item and adds one public final field, so a larger tuple can be passed where a smaller one
 * is expected, exposing only its leading items.
 */
package com.ralvivan;

public class Tuples {

    /**
     * The overloads differ only by arity, and type arguments are inferred from the values, so
     * of("a", 1) yields a Tuple2<String, Integer>.
     */
    public static final <T0> Tuple1<T0> of(T0 t0) {
        return new Tuple1<>(t0);
    }

    public static final <T0, T1> Tuple2<T0, T1> of(T0 t0, T1 t1) {
        return new Tuple2<>(t0, t1);
    }

    public static final <T0, T1, T2> Tuple3<T0, T1, T2> of(T0 t0, T1 t1, T2 t2) {
        return new Tuple3<>(t0, t1, t2);
    }

    public static final <T0, T1, T2, T3> Tuple4<T0, T1, T2, T3> of(T0 t0, T1 t1, T2 t2, T3 t3) {
        return new Tuple4<>(t0, t1, t2, t3);
    }

    public static final <T0, T1, T2, T3, T4> Tuple5<T0, T1, T2, T3, T4> of(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4) {
        return new Tuple5<>(t0, t1, t2, t3, t4);
    }

    public static final <T0, T1, T2, T3, T4, T5> Tuple6<T0, T1, T2, T3, T4, T5> of(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4, T5 t5) {
        return new Tuple6<>(t0, t1, t2, t3, t4, t5);
    }

    public static final <T0, T1, T2, T3, T4, T5, T6> Tuple7<T0, T1, T2, T3, T4, T5, T6> of(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6) {
        return new Tuple7<>(t0, t1, t2, t3, t4, t5, t6);
    }

    public static final <T0, T1, T2, T3, T4, T5, T6, T7> Tuple8<T0, T1, T2, T3, T4, T5, T6, T7> of(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7) {
        return new Tuple8<>(t0, t1, t2, t3, t4, t5, t6, t7);
    }

    /**
     * Nine is the largest arity; there is no overload beyond it.
     */
    public static final <T0, T1, T2, T3, T4, T5, T6, T7, T8> Tuple9<T0, T1, T2, T3, T4, T5, T6, T7, T8> of(T0 t0, T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8) {
        return new Tuple9<>(t0, t1, t2, t3, t4, t5, t6, t7, t8);
    }

    /**
     * Root of the chain: every larger tuple sets item1 through its chain of super calls. No equals
     * or hashCode is declared, so two tuples with equal items compare by identity.
     */
    public static class Tuple1<T0> {
        public final T0 item1;

        /**
         * The constructors are private, yet of can call them because the classes are nested in
         * Tuples; code outside must go through of.
         */
        private Tuple1(T0 item1) {
            this.item1 = item1;
        }
    }

    public static class Tuple2<T0, T1> extends Tuple1<T0> {
        public final T1 item2;

        /**
         * Each constructor passes the leading items to its parent and stores only its own last
         * item.
         */
        private Tuple2(T0 item1, T1 item2) {
            super(item1);
            this.item2 = item2;
        }
    }

    public static class Tuple3<T0, T1, T2> extends Tuple2<T0, T1> {
        public final T2 item3;

        private Tuple3(T0 item1, T1 item2, T2 item3) {
            super(item1, item2);
            this.item3 = item3;
        }
    }

    public static class Tuple4<T0, T1, T2, T3> extends Tuple3<T0, T1, T2> {
        public final T3 item4;

        private Tuple4(T0 item1, T1 item2, T2 item3, T3 item4) {
            super(item1, item2, item3);
            this.item4 = item4;
        }
    }

    public static class Tuple5<T0, T1, T2, T3, T4> extends Tuple4<T0, T1, T2, T3> {
        public final T4 item5;

        private Tuple5(T0 item1, T1 item2, T2 item3, T3 item4, T4 item5) {
            super(item1, item2, item3, item4);
            this.item5 = item5;
        }
    }

    public static class Tuple6<T0, T1, T2, T3, T4, T5> extends Tuple5<T0, T1, T2, T3, T4> {
        public final T5 item6;

        private Tuple6(T0 item1, T1 item2, T2 item3, T3 item4, T4 item5, T5 item6) {
            super(item1, item2, item3, item4, item5);
            this.item6 = item6;
        }
    }

    public static class Tuple7<T0, T1, T2, T3, T4, T5, T6> extends Tuple6<T0, T1, T2, T3, T4, T5> {
        public final T6 item7;

        private Tuple7(T0 item1, T1 item2, T2 item3, T3 item4, T4 item5, T5 item6, T6 item7) {
            super(item1, item2, item3, item4, item5, item6);
            this.item7 = item7;
        }
    }

    public static class Tuple8<T0, T1, T2, T3, T4, T5, T6, T7> extends Tuple7<T0, T1, T2, T3, T4, T5, T6> {
        public final T7 item8;

        private Tuple8(T0 item1, T1 item2, T2 item3, T3 item4, T4 item5, T5 item6, T6 item7, T7 item8) {
            super(item1, item2, item3, item4, item5, item6, item7);
            this.item8 = item8;
        }
    }

    /**
     * Holds item1 to item9: eight are inherited and one is declared here.
     */
    public static class Tuple9<T0, T1, T2, T3, T4, T5, T6, T7, T8> extends Tuple8<T0, T1, T2, T3, T4, T5, T6, T7> {
        public final T8 item9;

        private Tuple9(T0 item1, T1 item2, T2 item3, T3 item4, T4 item5, T5 item6, T6 item7, T7 item8, T8 item9) {
            super(item1, item2, item3, item4, item5, item6, item7, item8);
            this.item9 = item9;
        }
    }
}
