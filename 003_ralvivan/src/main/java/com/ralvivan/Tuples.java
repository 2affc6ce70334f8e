/*
 * Immutable holders for one to nine values, built only through the of overloads because every
 * constructor is private. Each TupleN extends the tuple one smaller and adds one public final
 * field, so a longer tuple can be used wherever a shorter one of the same leading types is
 * expected. None overrides equals or hashCode, so two tuples compare by identity even when their
 * values are equal.
 */
package com.ralvivan;

/**
 * 类似于其他语言的Tuple的东西
 */
public class Tuples {
	
	/**
	 * The argument count picks the overload and the type parameters are inferred. For example,
	 * Tuples.of("a", 1) gives a Tuple2<String,Integer> with first "a" and second 1.
	 */
	public static final <T0> Tuple1<T0> of(T0 value0){
		return new Tuple1<T0>(value0);
	}
	
	public static final <T0,T1> Tuple2<T0,T1> of(T0 value0,T1 value1){
		return new Tuple2<T0,T1>(value0,value1);
	}
	
	public static final <T0,T1,T2> Tuple3<T0,T1,T2> of(T0 value0,T1 value1,T2 value2){
		return new Tuple3<T0,T1,T2>(value0,value1,value2);
	}
	
	public static final <T0,T1,T2,T3> Tuple4<T0,T1,T2,T3> of(T0 value0,T1 value1,T2 value2,T3 value3){
		return new Tuple4<T0,T1,T2,T3>(value0,value1,value2,value3);
	}
	
	public static final <T0,T1,T2,T3,T4> Tuple5<T0,T1,T2,T3,T4> of(T0 value0,T1 value1,T2 value2,T3 value3,T4 value4){
		return new Tuple5<T0,T1,T2,T3,T4>(value0,value1,value2,value3,value4);
	}
	
	public static final <T0,T1,T2,T3,T4,T5> Tuple6<T0,T1,T2,T3,T4,T5> of(T0 value0,T1 value1,T2 value2,T3 value3,T4 value4,T5 value5){
		return new Tuple6<T0,T1,T2,T3,T4,T5>(value0,value1,value2,value3,value4,value5);
	}
	
	public static final <T0,T1,T2,T3,T4,T5,T6> Tuple7<T0,T1,T2,T3,T4,T5,T6> of(T0 value0,T1 value1,T2 value2,T3 value3,T4 value4,T5 value5,T6 value6){
		return new Tuple7<T0,T1,T2,T3,T4,T5,T6>(value0,value1,value2,value3,value4,value5,value6);
	}
	
	public static final <T0,T1,T2,T3,T4,T5,T6,T7> Tuple8<T0,T1,T2,T3,T4,T5,T6,T7> of(T0 value0,T1 value1,T2 value2,T3 value3,T4 value4,T5 value5,T6 value6,T7 value7){
		return new Tuple8<T0,T1,T2,T3,T4,T5,T6,T7>(value0,value1,value2,value3,value4,value5,value6,value7);
	}
	
	public static final <T0,T1,T2,T3,T4,T5,T6,T7,T8> Tuple9<T0,T1,T2,T3,T4,T5,T6,T7,T8> of(T0 value0,T1 value1,T2 value2,T3 value3,T4 value4,T5 value5,T6 value6,T7 value7,T8 value8){
		return new Tuple9<T0,T1,T2,T3,T4,T5,T6,T7,T8>(value0,value1,value2,value3,value4,value5,value6,value7,value8);
	}
	
	/**
	 * Stores the given reference as is, and null is accepted. The field is final, but the object
	 * it refers to can still change.
	 */
	public static class Tuple1<T0> {
		public final T0 first;

		/**
		 * Private constructors can still be called by the factory methods, because nested members
		 * are reachable anywhere inside the top-level class; other code has to go through of.
		 */
		private Tuple1(final T0 value0) {
			super();
			this.first = value0;
		}
	}

	/**
	 * Because of the inheritance chain, a Tuple3<A,B,C> can be assigned to Tuple2<A,B>. Reading it
	 * through that type simply hides third.
	 */
	public static class Tuple2<T0,T1> extends Tuple1<T0> {
		public final T1 second;

		private Tuple2(final T0 value0, final T1 value1) {
			// The super call sets first in Tuple1, and each larger tuple likewise fills all
			// earlier fields through its parent before setting its own.
			super(value0);
			this.second = value1;
		}
	}

	public static class Tuple3<T0,T1,T2> extends Tuple2<T0,T1> {
		public final T2 third;

		private Tuple3(final T0 value0, final T1 value1, final T2 value2) {
			super(value0, value1);
			this.third = value2;
		}
	}

	public static class Tuple4<T0,T1,T2,T3> extends Tuple3<T0,T1,T2> {
		public final T3 fourth;

		private Tuple4(final T0 value0, final T1 value1, final T2 value2, final T3 value3) {
			super(value0, value1, value2);
			this.fourth = value3;
		}
	}

	public static class Tuple5<T0,T1,T2,T3,T4> extends Tuple4<T0,T1,T2,T3> {
		public final T4 fifth;

		private Tuple5(final T0 value0, final T1 value1, final T2 value2, final T3 value3, final T4 value4) {
			super(value0, value1, value2, value3);
			this.fifth = value4;
		}
	}

	public static class Tuple6<T0,T1,T2,T3,T4,T5> extends Tuple5<T0,T1,T2,T3,T4> {
		public final T5 sixth;

		private Tuple6(final T0 value0, final T1 value1, final T2 value2,
				final T3 value3, final T4 value4, final T5 value5) {
			super(value0, value1, value2, value3, value4);
			this.sixth = value5;
		}
	}
	
	public static class Tuple7<T0,T1,T2,T3,T4,T5,T6> extends Tuple6<T0,T1,T2,T3,T4,T5> {
		public final T6 seventh;

		private Tuple7(final T0 value0, final T1 value1, final T2 value2,
				final T3 value3, final T4 value4, final T5 value5, final T6 value6) {
			super(value0, value1, value2, value3, value4, value5);
			this.seventh = value6;
		}
	}
	
	public static class Tuple8<T0,T1,T2,T3,T4,T5,T6,T7> extends Tuple7<T0,T1,T2,T3,T4,T5,T6> {
		public final T7 eighth;

		private Tuple8(final T0 value0, final T1 value1, final T2 value2,
				final T3 value3, final T4 value4, final T5 value5, final T6 value6, final T7 value7) {
			super(value0, value1, value2, value3, value4, value5, value6);
			this.eighth = value7;
		}
	}
	
	/**
	 * The largest arity: no overload takes more than nine values, so more than nine would need
	 * nesting a tuple as a value.
	 */
	public static class Tuple9<T0,T1,T2,T3,T4,T5,T6,T7,T8> extends Tuple8<T0,T1,T2,T3,T4,T5,T6,T7> {
		public final T8 ninth;

		private Tuple9(final T0 value0, final T1 value1, final T2 value2,
				final T3 value3, final T4 value4, final T5 value5, final T6 value6, final T7 value7, final T8 value8) {
			super(value0, value1, value2, value3, value4, value5, value6, value7);
			this.ninth= value8;
		}
	}
}
