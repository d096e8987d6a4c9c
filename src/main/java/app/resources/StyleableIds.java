/*
 * Serves as a static table of integer data: public int arrays whose values fall into two numeric
 * ranges, one near 16.84 million and one near 2.13 billion, and many int constants holding small
 * positions from 0 to 73. The class has no methods and never pairs a position constant with an
 * array, so any pairing happens wherever these fields are read. The arrays are built once, when
 * the class is initialized. Each int constant is a compile-time constant, so its value is copied
 * into every class that uses it, and a changed value reaches those classes only when they are
 * recompiled.
 */
package app.resources;

/**
 * Declared abstract, with no abstract members and no explicit constructor, so it can be subclassed
 * but never instantiated with new; every member is static and is reached through the class name.
 * The final keyword fixes only each array reference, not its elements, so a write to an element is
 * seen by every other reader of that same array.
 */
abstract public class StyleableIds
{
	/**
	 * Holds twenty-nine upper-range values, rising from first to last, so valid positions run 0 to
	 * 28. A position means something only together with the array it came from: 2130968997 sits at
	 * position 12 here, at 3 in ids_k, at 2 in ids_r0 and at 0 in ids_k2.
	 */
	public static final int[] ids_a = {
		2130968649, 
		2130968656, 
		2130968657, 
		2130968891, 
		2130968892, 
		2130968893, 
		2130968894, 
		2130968895, 
		2130968896, 
		2130968941, 
		2130968963, 
		2130968964, 
		2130968997, 
		2130969116, 
		2130969124, 
		2130969132, 
		2130969133, 
		2130969137, 
		2130969150, 
		2130969175, 
		2130969294, 
		2130969451, 
		2130969506, 
		2130969514, 
		2130969515, 
		2130969663, 
		2130969667, 
		2130969791, 
		2130969805
	};
	
	/**
	 * The index constants come in families that share a trailing digit, and within a run of a
	 * family the value usually rises by one as the letter advances: A0 is 6 and B0 is 7, and this
	 * run climbs to P0 at 21. A constant's letter does not tie it to the array of the same letter:
	 * A5 is 33, while ids_a holds only 29 values, so reading ids_a at 33 would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int index_A0 = 6;
	/**
	 * The family ending in 1 forms one long run that starts at V1 = 0, W1 = 1 and X1 = 2,
	 * continues through a1 = 3 up to z1 = 28, and carries on here from A1 = 29 to L1 = 41. Only 38
	 * is left out, between I1 = 37 and J1 = 39.
	 */
	public static final int index_A1 = 29;
	/**
	 * A3 and A7 are both 0. Equal values across families are common, so a value alone does not
	 * tell which family a constant belongs to.
	 */
	public static final int index_A3 = 0;
	public static final int index_A4 = 1;
	public static final int index_A5 = 33;
	/**
	 * The family ending in 7 runs without a gap from A7 = 0 through Z7 = 25, one step per capital
	 * letter.
	 */
	public static final int index_A7 = 0;
	/**
	 * The family ending in 8 climbs from a8 = 26 through z8 = 51, continues here at 52 and goes up
	 * to T8 = 73, the largest index in the class. Within that run 62 and 63 are not taken, since
	 * J8 is 61 and K8 is 64.
	 */
	public static final int index_A8 = 52;
	/**
	 * A single-value array whose only valid position is 0. Its one value also opens ids_h2, ids_M2
	 * and ids_V4, where it sits at position 0 as well.
	 */
	public static final int[] ids_b = {
		16842931
	};
	
	public static final int index_B0 = 7;
	public static final int index_B1 = 30;
	public static final int index_B3 = 1;
	public static final int index_B4 = 2;
	/**
	 * The family ending in 5 continues here from A5 = 33. Further down, the same family runs from
	 * V5 = 0 through x5 = 28 and then jumps to y5 = 31, so 29 and 30 are not taken.
	 */
	public static final int index_B5 = 34;
	public static final int index_B7 = 1;
	public static final int index_B8 = 53;
	/**
	 * A single value, readable only at position 0. The same value opens ids_T0, and it also sits
	 * at position 11 in ids_c2 and at position 3 in ids_z7.
	 */
	public static final int[] ids_c = {
		16843071
	};
	
	public static final int index_C0 = 8;
	public static final int index_C1 = 31;
	public static final int index_C3 = 2;
	public static final int index_C5 = 35;
	public static final int index_C7 = 2;
	public static final int index_C8 = 54;
	/**
	 * Holds no elements, so its length is 0 and every position, 0 included, throws
	 * ArrayIndexOutOfBoundsException, while a loop over it runs zero times.
	 */
	public static final int[] ids_d = {
	};
	
	public static final int index_D0 = 9;
	public static final int index_D1 = 32;
	public static final int index_D3 = 3;
	public static final int index_D7 = 3;
	public static final int index_D8 = 55;
	/**
	 * Holds six upper-range values, five of which also appear in ids_a at other positions:
	 * 2130969805 is last in both arrays, at position 5 here and at 28 there.
	 */
	public static final int[] ids_e = {
		2130968649, 
		2130968656, 
		2130968794, 
		2130969116, 
		2130969667, 
		2130969805
	};
	
	/**
	 * The family ending in 4 restarts at 0 here and rises to I4 = 4, even though A4 and B4 above
	 * hold 1 and 2, so one suffix can hold several separate runs.
	 */
	public static final int index_E0 = 10;
	public static final int index_E1 = 33;
	public static final int index_E4 = 0;
	public static final int index_E7 = 4;
	public static final int index_E8 = 56;
	/**
	 * Two upper-range values, so the only valid positions are 0 and 1.
	 */
	public static final int[] ids_f = {
		2130969024, 
		2130969158
	};
	
	public static final int index_F0 = 11;
	public static final int index_F1 = 34;
	public static final int index_F3 = 1;
	public static final int index_F4 = 1;
	public static final int index_F7 = 5;
	public static final int index_F8 = 57;
	/**
	 * Its one lower-range value comes first, followed by seven upper-range values in rising order.
	 * ids_k, ids_E and ids_X0 also put their lower-range values ahead of their upper-range ones.
	 */
	public static final int[] ids_g = {
		16842994, 
		2130968724, 
		2130968727, 
		2130969283, 
		2130969284, 
		2130969447, 
		2130969599, 
		2130969617
	};
	
	/**
	 * The constants named with a bare capital letter form one run from G = 0 to Z = 19, one step
	 * per letter. The bare lowercase ones form two shorter runs: l = 0 up to t = 8, and w = 0 up
	 * to y = 2.
	 */
	public static final int index_G = 0;
	public static final int index_G0 = 12;
	public static final int index_G1 = 35;
	public static final int index_G3 = 2;
	public static final int index_G4 = 2;
	public static final int index_G7 = 6;
	public static final int index_G8 = 58;
	/**
	 * Six lower-range values, repeated exactly and in the same order by ids_B6. The two
	 * initializers create two separate array objects, so == between them is false even though
	 * their contents are equal.
	 */
	public static final int[] ids_h = {
		16843036, 
		16843156, 
		16843157, 
		16843158, 
		16843532, 
		16843533
	};
	
	public static final int index_H = 1;
	public static final int index_H0 = 13;
	public static final int index_H1 = 36;
	public static final int index_H3 = 3;
	public static final int index_H4 = 3;
	public static final int index_H7 = 7;
	public static final int index_H8 = 59;
	/**
	 * Two values. The second, 16843161, is also the whole of ids_C6 and the first value of ids_j.
	 */
	public static final int[] ids_i = {
		16842960, 
		16843161
	};
	
	public static final int index_I = 2;
	public static final int index_I0 = 14;
	public static final int index_I1 = 37;
	public static final int index_I3 = 4;
	public static final int index_I4 = 4;
	/**
	 * The family ending in 6 runs unbroken from I6 = 0 to Z6 = 17. Its other runs restart lower:
	 * a6 at 5, h6 at 2 and p6 at 0.
	 */
	public static final int index_I6 = 0;
	public static final int index_I7 = 8;
	public static final int index_I8 = 60;
	/**
	 * Four lower-range values in rising order. Position 0 holds the value that ids_C6 holds alone.
	 */
	public static final int[] ids_j = {
		16843161, 
		16843849, 
		16843850, 
		16843851
	};
	
	public static final int index_J = 3;
	public static final int index_J0 = 15;
	public static final int index_J1 = 39;
	public static final int index_J3 = 5;
	public static final int index_J5 = 0;
	public static final int index_J6 = 1;
	public static final int index_J7 = 9;
	public static final int index_J8 = 61;
	/**
	 * Nine values: three lower-range ones at positions 0 to 2, then six upper-range ones at
	 * positions 3 to 8.
	 */
	public static final int[] ids_k = {
		16842964, 
		16843919, 
		16844096, 
		2130968997, 
		2130969025, 
		2130969272, 
		2130969273, 
		2130969274, 
		2130969652
	};
	
	public static final int index_K = 4;
	public static final int index_K0 = 16;
	public static final int index_K1 = 40;
	public static final int index_K3 = 7;
	public static final int index_K6 = 2;
	public static final int index_K7 = 10;
	public static final int index_K8 = 64;
	public static final int index_L = 5;
	public static final int index_L0 = 17;
	public static final int index_L1 = 41;
	public static final int index_L3 = 8;
	public static final int index_L6 = 3;
	public static final int index_L7 = 11;
	public static final int index_L8 = 65;
	public static final int index_M = 6;
	public static final int index_M0 = 18;
	public static final int index_M3 = 9;
	public static final int index_M6 = 4;
	public static final int index_M7 = 12;
	public static final int index_M8 = 66;
	public static final int index_N = 7;
	public static final int index_N0 = 19;
	public static final int index_N3 = 10;
	public static final int index_N5 = 0;
	public static final int index_N6 = 5;
	public static final int index_N7 = 13;
	public static final int index_N8 = 67;
	public static final int index_O = 8;
	public static final int index_O0 = 20;
	/**
	 * O1, P1 and Q1 start a short run from 0 to 2 inside the family ending in 1, apart from the
	 * long run that begins at V1. S1 and T1 repeat the pattern with 0 and 1.
	 */
	public static final int index_O1 = 0;
	public static final int index_O6 = 6;
	public static final int index_O7 = 14;
	public static final int index_O8 = 68;
	public static final int index_P = 9;
	public static final int index_P0 = 21;
	public static final int index_P1 = 1;
	public static final int index_P3 = 0;
	public static final int index_P5 = 0;
	public static final int index_P6 = 7;
	public static final int index_P7 = 15;
	public static final int index_P8 = 69;
	public static final int index_Q = 10;
	/**
	 * This run skips 22, since P0 is 21 and Q0 is 23. The lowercase c0, in a separate run, holds
	 * 22.
	 */
	public static final int index_Q0 = 23;
	public static final int index_Q1 = 2;
	/**
	 * The family ending in 2 has only short runs that start at 0: Q2 to U2 give 0 to 4, X2 to Z2
	 * give 0 to 2, n2 and o2 give 0 and 1, r2 is 0 alone, and w2 to y2 give 0 to 2.
	 */
	public static final int index_Q2 = 0;
	public static final int index_Q3 = 1;
	public static final int index_Q6 = 8;
	public static final int index_Q7 = 16;
	public static final int index_Q8 = 70;
	public static final int index_R = 11;
	public static final int index_R2 = 1;
	public static final int index_R3 = 2;
	public static final int index_R5 = 0;
	public static final int index_R6 = 9;
	public static final int index_R7 = 17;
	public static final int index_R8 = 71;
	public static final int index_S = 12;
	public static final int index_S1 = 0;
	public static final int index_S2 = 2;
	public static final int index_S3 = 3;
	public static final int index_S6 = 10;
	public static final int index_S7 = 18;
	public static final int index_S8 = 72;
	public static final int index_T = 13;
	public static final int index_T1 = 1;
	public static final int index_T2 = 3;
	public static final int index_T3 = 4;
	public static final int index_T6 = 11;
	public static final int index_T7 = 19;
	public static final int index_T8 = 73;
	public static final int index_U = 14;
	public static final int index_U2 = 4;
	public static final int index_U3 = 5;
	public static final int index_U6 = 12;
	public static final int index_U7 = 20;
	public static final int index_V = 15;
	public static final int index_V0 = 0;
	public static final int index_V1 = 0;
	public static final int index_V3 = 6;
	public static final int index_V5 = 0;
	public static final int index_V6 = 13;
	public static final int index_V7 = 21;
	/**
	 * V8, W8 and X8 give 0, 1 and 2, a short run kept apart from the run in the same family that
	 * starts at a8 = 26.
	 */
	public static final int index_V8 = 0;
	public static final int index_W = 16;
	public static final int index_W1 = 1;
	public static final int index_W3 = 7;
	public static final int index_W4 = 1;
	public static final int index_W5 = 1;
	public static final int index_W6 = 14;
	public static final int index_W7 = 22;
	public static final int index_W8 = 1;
	public static final int index_X = 17;
	public static final int index_X1 = 2;
	public static final int index_X2 = 0;
	public static final int index_X3 = 8;
	public static final int index_X4 = 2;
	public static final int index_X5 = 2;
	public static final int index_X6 = 15;
	public static final int index_X7 = 23;
	public static final int index_X8 = 2;
	public static final int index_Y = 18;
	public static final int index_Y0 = 0;
	public static final int index_Y2 = 1;
	public static final int index_Y3 = 9;
	public static final int index_Y4 = 3;
	public static final int index_Y5 = 3;
	public static final int index_Y6 = 16;
	public static final int index_Y7 = 24;
	public static final int index_Z = 19;
	public static final int index_Z0 = 1;
	public static final int index_Z2 = 2;
	public static final int index_Z4 = 4;
	public static final int index_Z5 = 4;
	public static final int index_Z6 = 17;
	public static final int index_Z7 = 25;
	/**
	 * A second run of the family ending in 0 starts here at 20 and climbs to g0 = 26, sharing the
	 * values 20, 21 and 23 with O0, P0 and Q0. Then i0 to q0 start again at 1, and u0 to z0 start
	 * again at 0.
	 */
	public static final int index_a0 = 20;
	public static final int index_a1 = 3;
	public static final int index_a3 = 3;
	public static final int index_a5 = 5;
	public static final int index_a6 = 5;
	/**
	 * The family ending in 7 restarts below its capital run: a7 through i7 take 18 to 26,
	 * overlapping S7 to Z7. Then k7 through u7 restart at 0, and v7 = 12 and w7 = 14 leave 11 and
	 * 13 untaken in that run.
	 */
	public static final int index_a7 = 18;
	public static final int index_a8 = 26;
	public static final int index_b0 = 21;
	public static final int index_b1 = 4;
	public static final int index_b3 = 4;
	public static final int index_b4 = 0;
	public static final int index_b5 = 6;
	public static final int index_b6 = 6;
	public static final int index_b7 = 19;
	public static final int index_b8 = 27;
	public static final int index_c0 = 22;
	public static final int index_c1 = 5;
	public static final int index_c3 = 5;
	public static final int index_c4 = 1;
	public static final int index_c5 = 7;
	public static final int index_c6 = 7;
	public static final int index_c7 = 20;
	public static final int index_c8 = 28;
	public static final int index_d0 = 23;
	public static final int index_d1 = 6;
	public static final int index_d3 = 6;
	public static final int index_d4 = 2;
	public static final int index_d5 = 8;
	public static final int index_d6 = 8;
	public static final int index_d7 = 21;
	public static final int index_d8 = 29;
	public static final int index_e0 = 24;
	public static final int index_e1 = 7;
	public static final int index_e4 = 3;
	public static final int index_e5 = 9;
	public static final int index_e6 = 9;
	public static final int index_e7 = 22;
	public static final int index_e8 = 30;
	public static final int index_f0 = 25;
	public static final int index_f1 = 8;
	public static final int index_f3 = 0;
	public static final int index_f4 = 4;
	public static final int index_f5 = 10;
	public static final int index_f7 = 23;
	public static final int index_f8 = 31;
	public static final int index_g0 = 26;
	public static final int index_g1 = 9;
	public static final int index_g3 = 1;
	/**
	 * This run skips 5, since f4 is 4 and g4 is 6.
	 */
	public static final int index_g4 = 6;
	public static final int index_g5 = 11;
	public static final int index_g7 = 24;
	public static final int index_g8 = 32;
	public static final int index_h1 = 10;
	public static final int index_h3 = 2;
	public static final int index_h4 = 7;
	public static final int index_h5 = 12;
	public static final int index_h6 = 2;
	public static final int index_h7 = 25;
	public static final int index_h8 = 33;
	public static final int index_i0 = 1;
	public static final int index_i1 = 11;
	public static final int index_i3 = 3;
	public static final int index_i4 = 8;
	public static final int index_i5 = 13;
	public static final int index_i6 = 3;
	public static final int index_i7 = 26;
	public static final int index_i8 = 34;
	public static final int index_j0 = 2;
	public static final int index_j1 = 12;
	public static final int index_j3 = 4;
	public static final int index_j4 = 9;
	public static final int index_j5 = 14;
	public static final int index_j6 = 4;
	public static final int index_j8 = 35;
	public static final int index_k0 = 3;
	public static final int index_k1 = 13;
	public static final int index_k3 = 5;
	public static final int index_k4 = 10;
	public static final int index_k5 = 15;
	public static final int index_k6 = 5;
	public static final int index_k7 = 0;
	public static final int index_k8 = 36;
	public static final int index_l = 0;
	public static final int index_l0 = 4;
	public static final int index_l1 = 14;
	public static final int index_l3 = 6;
	public static final int index_l5 = 16;
	public static final int index_l6 = 6;
	public static final int index_l7 = 1;
	public static final int index_l8 = 37;
	public static final int index_m = 1;
	public static final int index_m0 = 5;
	public static final int index_m1 = 15;
	public static final int index_m3 = 7;
	public static final int index_m5 = 17;
	public static final int index_m7 = 2;
	public static final int index_m8 = 38;
	public static final int index_n = 2;
	public static final int index_n0 = 6;
	public static final int index_n1 = 16;
	public static final int index_n2 = 0;
	public static final int index_n3 = 8;
	public static final int index_n5 = 18;
	public static final int index_n7 = 3;
	public static final int index_n8 = 39;
	public static final int index_o = 3;
	public static final int index_o0 = 7;
	public static final int index_o1 = 17;
	public static final int index_o2 = 1;
	public static final int index_o3 = 9;
	public static final int index_o4 = 0;
	public static final int index_o5 = 19;
	public static final int index_o7 = 4;
	public static final int index_o8 = 40;
	public static final int index_p = 4;
	public static final int index_p0 = 8;
	public static final int index_p1 = 18;
	public static final int index_p3 = 10;
	public static final int index_p4 = 1;
	public static final int index_p5 = 20;
	public static final int index_p6 = 0;
	public static final int index_p7 = 5;
	public static final int index_p8 = 41;
	public static final int index_q = 5;
	public static final int index_q0 = 9;
	public static final int index_q1 = 19;
	public static final int index_q3 = 11;
	public static final int index_q5 = 21;
	public static final int index_q6 = 1;
	public static final int index_q7 = 6;
	public static final int index_q8 = 42;
	public static final int index_r = 6;
	public static final int index_r1 = 20;
	public static final int index_r2 = 0;
	public static final int index_r3 = 12;
	public static final int index_r4 = 0;
	public static final int index_r5 = 22;
	public static final int index_r6 = 2;
	public static final int index_r7 = 7;
	public static final int index_r8 = 43;
	public static final int index_s = 7;
	public static final int index_s1 = 21;
	public static final int index_s3 = 13;
	public static final int index_s4 = 1;
	public static final int index_s5 = 23;
	public static final int index_s6 = 3;
	public static final int index_s7 = 8;
	public static final int index_s8 = 44;
	public static final int index_t = 8;
	public static final int index_t1 = 22;
	public static final int index_t3 = 14;
	public static final int index_t5 = 24;
	public static final int index_t6 = 4;
	public static final int index_t7 = 9;
	public static final int index_t8 = 45;
	public static final int index_u0 = 0;
	public static final int index_u1 = 23;
	public static final int index_u3 = 15;
	public static final int index_u5 = 25;
	public static final int index_u6 = 5;
	public static final int index_u7 = 10;
	public static final int index_u8 = 46;
	public static final int index_v0 = 1;
	public static final int index_v1 = 24;
	public static final int index_v3 = 16;
	public static final int index_v4 = 0;
	public static final int index_v5 = 26;
	public static final int index_v6 = 6;
	public static final int index_v7 = 12;
	public static final int index_v8 = 47;
	public static final int index_w = 0;
	public static final int index_w0 = 2;
	public static final int index_w1 = 25;
	public static final int index_w2 = 0;
	/**
	 * This run skips 17 and 18, since v3 is 16 and w3 is 19.
	 */
	public static final int index_w3 = 19;
	public static final int index_w4 = 1;
	public static final int index_w5 = 27;
	public static final int index_w6 = 7;
	public static final int index_w7 = 14;
	public static final int index_w8 = 48;
	public static final int index_x = 1;
	public static final int index_x0 = 3;
	public static final int index_x1 = 26;
	public static final int index_x2 = 1;
	public static final int index_x3 = 20;
	public static final int index_x4 = 2;
	public static final int index_x5 = 28;
	public static final int index_x6 = 8;
	public static final int index_x8 = 49;
	public static final int index_y = 2;
	public static final int index_y0 = 4;
	public static final int index_y1 = 27;
	public static final int index_y2 = 2;
	public static final int index_y3 = 21;
	/**
	 * This run jumps from x5 = 28 to y5 = 31 and then goes on through z5 = 32 to A5 = 33.
	 */
	public static final int index_y5 = 31;
	public static final int index_y6 = 9;
	public static final int index_y7 = 0;
	public static final int index_y8 = 50;
	public static final int index_z0 = 5;
	public static final int index_z1 = 28;
	public static final int index_z4 = 0;
	public static final int index_z5 = 32;
	public static final int index_z8 = 51;
	/**
	 * Four upper-range values, forming two pairs of consecutive numbers, readable at positions 0
	 * to 3.
	 */
	public static final int[] ids_u = {
		2130969643, 
		2130969644, 
		2130969648, 
		2130969649
	};
	
	/**
	 * Three consecutive upper-range values, so position k holds 2130969269 + k for k from 0 to 2.
	 */
	public static final int[] ids_v = {
		2130969269, 
		2130969270, 
		2130969271
	};
	
	/**
	 * Empty like ids_d: its length is 0 and no position is valid.
	 */
	public static final int[] ids_z = {
	};
	
	public static final int[] ids_A = {
		16843033, 
		2130969632, 
		2130969788, 
		2130969789
	};
	
	public static final int[] ids_B = {
		16843074, 
		2130969781, 
		2130969782, 
		2130969783
	};
	
	/**
	 * Seven values, all in the lower range. The first, 16842804, also opens ids_D, ids_X0, ids_S5,
	 * ids_T5, ids_U8, ids_Z8 and ids_y4.
	 */
	public static final int[] ids_C = {
		16842804, 
		16843117, 
		16843118, 
		16843119, 
		16843120, 
		16843666, 
		16843667
	};
	
	/**
	 * Holds twenty-two values. All four upper-range values that close ids_j7 appear here too, but
	 * with other values between them, so their positions differ between the two arrays.
	 */
	public static final int[] ids_D = {
		16842804, 
		2130968641, 
		2130968642, 
		2130968643, 
		2130968644, 
		2130968645, 
		2130968977, 
		2130968978, 
		2130968979, 
		2130968980, 
		2130968982, 
		2130968983, 
		2130968984, 
		2130968985, 
		2130969001, 
		2130969058, 
		2130969094, 
		2130969104, 
		2130969204, 
		2130969276, 
		2130969710, 
		2130969759
	};
	
	/**
	 * The largest array in the class, with 127 values: two lower-range ones and then 125
	 * upper-range ones in rising order, so positions run 0 to 126.
	 */
	public static final int[] ids_E = {
		16842839, 
		16842926, 
		2130968576, 
		2130968577, 
		2130968578, 
		2130968579, 
		2130968580, 
		2130968581, 
		2130968582, 
		2130968583, 
		2130968584, 
		2130968585, 
		2130968586, 
		2130968587, 
		2130968588, 
		2130968590, 
		2130968591, 
		2130968592, 
		2130968593, 
		2130968594, 
		2130968595, 
		2130968596, 
		2130968597, 
		2130968598, 
		2130968599, 
		2130968600, 
		2130968601, 
		2130968602, 
		2130968603, 
		2130968604, 
		2130968605, 
		2130968606, 
		2130968607, 
		2130968608, 
		2130968613, 
		2130968617, 
		2130968618, 
		2130968619, 
		2130968620, 
		2130968639, 
		2130968696, 
		2130968716, 
		2130968717, 
		2130968718, 
		2130968719, 
		2130968720, 
		2130968729, 
		2130968730, 
		2130968747, 
		2130968758, 
		2130968807, 
		2130968808, 
		2130968809, 
		2130968811, 
		2130968812, 
		2130968813, 
		2130968814, 
		2130968839, 
		2130968841, 
		2130968863, 
		2130968907, 
		2130968960, 
		2130968961, 
		2130968962, 
		2130968966, 
		2130968971, 
		2130968990, 
		2130968991, 
		2130968994, 
		2130968995, 
		2130968996, 
		2130969132, 
		2130969148, 
		2130969279, 
		2130969280, 
		2130969281, 
		2130969282, 
		2130969285, 
		2130969286, 
		2130969287, 
		2130969288, 
		2130969289, 
		2130969290, 
		2130969291, 
		2130969292, 
		2130969293, 
		2130969478, 
		2130969479, 
		2130969480, 
		2130969505, 
		2130969507, 
		2130969519, 
		2130969521, 
		2130969522, 
		2130969523, 
		2130969565, 
		2130969571, 
		2130969572, 
		2130969573, 
		2130969629, 
		2130969630, 
		2130969675, 
		2130969733, 
		2130969735, 
		2130969736, 
		2130969737, 
		2130969739, 
		2130969740, 
		2130969741, 
		2130969742, 
		2130969748, 
		2130969749, 
		2130969809, 
		2130969810, 
		2130969812, 
		2130969813, 
		2130969857, 
		2130969866, 
		2130969867, 
		2130969868, 
		2130969869, 
		2130969870, 
		2130969871, 
		2130969872, 
		2130969873, 
		2130969874, 
		2130969875
	};
	
	/**
	 * Twenty-seven upper-range values in rising order, readable at positions 0 to 26.
	 */
	public static final int[] ids_F = {
		2130968638, 
		2130968650, 
		2130968660, 
		2130968661, 
		2130968662, 
		2130968663, 
		2130968664, 
		2130968666, 
		2130968667, 
		2130968668, 
		2130968669, 
		2130968670, 
		2130968671, 
		2130968672, 
		2130968673, 
		2130968674, 
		2130968675, 
		2130968676, 
		2130969134, 
		2130969135, 
		2130969203, 
		2130969352, 
		2130969356, 
		2130969458, 
		2130969460, 
		2130969855, 
		2130969856
	};
	
	public static final int[] ids_h0 = {
		16843065, 
		2130969121, 
		2130969152, 
		2130969157, 
		2130969393, 
		2130969591, 
		2130969593, 
		2130969822, 
		2130969825, 
		2130969832
	};
	
	/**
	 * Seventeen upper-range values. 2130968997, found in many arrays here, sits at position 2.
	 */
	public static final int[] ids_r0 = {
		2130968616, 
		2130968658, 
		2130968997, 
		2130969043, 
		2130969044, 
		2130969045, 
		2130969046, 
		2130969047, 
		2130969048, 
		2130969049, 
		2130969125, 
		2130969390, 
		2130969450, 
		2130969470, 
		2130969472, 
		2130969473, 
		2130969529
	};
	
	public static final int[] ids_s0 = {
		16843072, 
		2130968883, 
		2130969169, 
		2130969578, 
		2130969586
	};
	
	/**
	 * Its first three values, 16843039, 16843040 and 16843840, also open ids_g6 in the same order.
	 * Both arrays also hold the adjacent pair that makes up ids_q4.
	 */
	public static final int[] ids_t0 = {
		16843039, 
		16843040, 
		16843840, 
		2130968658, 
		2130968685, 
		2130968686, 
		2130968687, 
		2130968688, 
		2130968689, 
		2130968691, 
		2130968692, 
		2130968693, 
		2130968694, 
		2130969111, 
		2130969299, 
		2130969300, 
		2130969301, 
		2130969470, 
		2130969472, 
		2130969473, 
		2130969477, 
		2130969578, 
		2130969586, 
		2130969590
	};
	
	public static final int[] ids_R0 = {
		2130968622
	};
	
	public static final int[] ids_S0 = {
		2130969518, 
		2130969589
	};
	
	/**
	 * Thirteen values. 2130968897, 2130968898, 2130968900, 2130968901 and 2130968903 recur in
	 * ids_f6, which also has 2130968899 and 2130968902 between them, so these values sit at
	 * different positions in the two arrays.
	 */
	public static final int[] ids_T0 = {
		16843071, 
		16843072, 
		2130968733, 
		2130968734, 
		2130968735, 
		2130968737, 
		2130968738, 
		2130968739, 
		2130968897, 
		2130968898, 
		2130968900, 
		2130968901, 
		2130968903
	};
	
	public static final int[] ids_U0 = {
		2130968741
	};
	
	public static final int[] ids_W0 = {
		16843016, 
		2130968744, 
		2130968745, 
		2130968746
	};
	
	/**
	 * Forty-two values: seven lower-range ones at positions 0 to 6, then thirty-five upper-range
	 * ones.
	 */
	public static final int[] ids_X0 = {
		16842804, 
		16842901, 
		16842904, 
		16842923, 
		16843039, 
		16843087, 
		16843237, 
		2130968750, 
		2130968751, 
		2130968755, 
		2130968756, 
		2130968759, 
		2130968760, 
		2130968761, 
		2130968763, 
		2130968764, 
		2130968765, 
		2130968766, 
		2130968767, 
		2130968768, 
		2130968769, 
		2130968774, 
		2130968775, 
		2130968776, 
		2130968778, 
		2130968787, 
		2130968788, 
		2130968789, 
		2130968790, 
		2130968791, 
		2130968792, 
		2130968793, 
		2130969013, 
		2130969122, 
		2130969138, 
		2130969142, 
		2130969533, 
		2130969578, 
		2130969586, 
		2130969596, 
		2130969750, 
		2130969760
	};
	
	/**
	 * Seven upper-range values. 2130969574 and 2130969619 also appear in ids_z3, at positions 2
	 * and 3 there.
	 */
	public static final int[] ids_M1 = {
		2130968749, 
		2130968770, 
		2130968771, 
		2130968772, 
		2130969574, 
		2130969618, 
		2130969619
	};
	
	public static final int[] ids_N1 = {
		2130969153, 
		2130969155, 
		2130969156
	};
	
	public static final int[] ids_R1 = {
		2130968783, 
		2130968786
	};
	
	public static final int[] ids_U1 = {
		2130968784, 
		2130969330, 
		2130969575
	};
	
	public static final int[] ids_Y1 = {
		2130968798, 
		2130968799, 
		2130968800, 
		2130968905, 
		2130969027, 
		2130969028, 
		2130969029, 
		2130969030, 
		2130969031, 
		2130969032, 
		2130969033, 
		2130969034, 
		2130969042, 
		2130969106, 
		2130969355, 
		2130969552, 
		2130969554, 
		2130969653, 
		2130969791, 
		2130969793, 
		2130969794, 
		2130969801, 
		2130969804, 
		2130969808
	};
	
	public static final int[] ids_Z1 = {
		2130969213, 
		2130969214
	};
	
	public static final int[] ids_a2 = {
		16843173, 
		16843551, 
		16844359, 
		2130968623, 
		2130969199
	};
	
	public static final int[] ids_b2 = {
		16843015, 
		2130968721, 
		2130968731, 
		2130968732
	};
	
	/**
	 * Holds 109 values: 27 lower-range ones at positions 0 to 26, then 82 upper-range ones. ids_f2
	 * repeats nearly all of them but inserts three values and drops the last, so positions shift:
	 * 2130968628 is at 27 here and at 29 in ids_f2, and a position worked out for one array does
	 * not carry over to the other.
	 */
	public static final int[] ids_c2 = {
		16842948, 
		16842960, 
		16842972, 
		16842996, 
		16842997, 
		16842999, 
		16843000, 
		16843001, 
		16843002, 
		16843039, 
		16843040, 
		16843071, 
		16843072, 
		16843551, 
		16843552, 
		16843553, 
		16843554, 
		16843555, 
		16843556, 
		16843557, 
		16843558, 
		16843559, 
		16843560, 
		16843701, 
		16843702, 
		16843770, 
		16843840, 
		2130968628, 
		2130968680, 
		2130968681, 
		2130968682, 
		2130968743, 
		2130968887, 
		2130968976, 
		2130969074, 
		2130969075, 
		2130969076, 
		2130969077, 
		2130969078, 
		2130969079, 
		2130969080, 
		2130969081, 
		2130969082, 
		2130969083, 
		2130969084, 
		2130969085, 
		2130969086, 
		2130969088, 
		2130969089, 
		2130969090, 
		2130969091, 
		2130969092, 
		2130969215, 
		2130969216, 
		2130969217, 
		2130969218, 
		2130969219, 
		2130969220, 
		2130969221, 
		2130969222, 
		2130969223, 
		2130969224, 
		2130969225, 
		2130969226, 
		2130969227, 
		2130969228, 
		2130969229, 
		2130969230, 
		2130969231, 
		2130969232, 
		2130969233, 
		2130969234, 
		2130969235, 
		2130969236, 
		2130969237, 
		2130969238, 
		2130969239, 
		2130969240, 
		2130969241, 
		2130969242, 
		2130969243, 
		2130969244, 
		2130969245, 
		2130969246, 
		2130969247, 
		2130969248, 
		2130969249, 
		2130969250, 
		2130969251, 
		2130969252, 
		2130969253, 
		2130969254, 
		2130969255, 
		2130969256, 
		2130969258, 
		2130969259, 
		2130969260, 
		2130969261, 
		2130969262, 
		2130969263, 
		2130969264, 
		2130969265, 
		2130969436, 
		2130969437, 
		2130969488, 
		2130969496, 
		2130969836, 
		2130969838, 
		2130969858
	};
	
	/**
	 * Ninety values. Its upper-range run from 2130969215 to 2130969265 has 2130969257 missing, as
	 * does the same run in ids_c2 and ids_f2; that value appears in ids_h2 instead.
	 */
	public static final int[] ids_d2 = {
		16842948, 
		16842965, 
		16842966, 
		16842967, 
		16842968, 
		16842969, 
		16842972, 
		16843039, 
		16843040, 
		16843071, 
		16843072, 
		16843699, 
		16843700, 
		16843840, 
		2130968680, 
		2130968681, 
		2130968682, 
		2130968743, 
		2130968884, 
		2130968887, 
		2130969074, 
		2130969075, 
		2130969076, 
		2130969077, 
		2130969078, 
		2130969079, 
		2130969080, 
		2130969081, 
		2130969082, 
		2130969083, 
		2130969084, 
		2130969085, 
		2130969086, 
		2130969088, 
		2130969089, 
		2130969090, 
		2130969091, 
		2130969092, 
		2130969207, 
		2130969215, 
		2130969216, 
		2130969217, 
		2130969218, 
		2130969219, 
		2130969220, 
		2130969221, 
		2130969222, 
		2130969223, 
		2130969224, 
		2130969225, 
		2130969226, 
		2130969227, 
		2130969228, 
		2130969229, 
		2130969230, 
		2130969231, 
		2130969232, 
		2130969233, 
		2130969234, 
		2130969235, 
		2130969236, 
		2130969237, 
		2130969238, 
		2130969239, 
		2130969240, 
		2130969241, 
		2130969242, 
		2130969243, 
		2130969244, 
		2130969245, 
		2130969246, 
		2130969247, 
		2130969248, 
		2130969249, 
		2130969250, 
		2130969251, 
		2130969252, 
		2130969253, 
		2130969254, 
		2130969255, 
		2130969256, 
		2130969258, 
		2130969259, 
		2130969260, 
		2130969261, 
		2130969262, 
		2130969263, 
		2130969264, 
		2130969265, 
		2130969268
	};
	
	public static final int[] ids_e2 = {
		2130968889, 
		2130969500
	};
	
	/**
	 * Holds 111 values: the contents of ids_c2 with 16843189 and 16843190 added after position 12
	 * and 2130968959 added after 2130968887, while 2130969858 is not at the end, so the last value
	 * is 2130969838.
	 */
	public static final int[] ids_f2 = {
		16842948, 
		16842960, 
		16842972, 
		16842996, 
		16842997, 
		16842999, 
		16843000, 
		16843001, 
		16843002, 
		16843039, 
		16843040, 
		16843071, 
		16843072, 
		16843189, 
		16843190, 
		16843551, 
		16843552, 
		16843553, 
		16843554, 
		16843555, 
		16843556, 
		16843557, 
		16843558, 
		16843559, 
		16843560, 
		16843701, 
		16843702, 
		16843770, 
		16843840, 
		2130968628, 
		2130968680, 
		2130968681, 
		2130968682, 
		2130968743, 
		2130968887, 
		2130968959, 
		2130968976, 
		2130969074, 
		2130969075, 
		2130969076, 
		2130969077, 
		2130969078, 
		2130969079, 
		2130969080, 
		2130969081, 
		2130969082, 
		2130969083, 
		2130969084, 
		2130969085, 
		2130969086, 
		2130969088, 
		2130969089, 
		2130969090, 
		2130969091, 
		2130969092, 
		2130969215, 
		2130969216, 
		2130969217, 
		2130969218, 
		2130969219, 
		2130969220, 
		2130969221, 
		2130969222, 
		2130969223, 
		2130969224, 
		2130969225, 
		2130969226, 
		2130969227, 
		2130969228, 
		2130969229, 
		2130969230, 
		2130969231, 
		2130969232, 
		2130969233, 
		2130969234, 
		2130969235, 
		2130969236, 
		2130969237, 
		2130969238, 
		2130969239, 
		2130969240, 
		2130969241, 
		2130969242, 
		2130969243, 
		2130969244, 
		2130969245, 
		2130969246, 
		2130969247, 
		2130969248, 
		2130969249, 
		2130969250, 
		2130969251, 
		2130969252, 
		2130969253, 
		2130969254, 
		2130969255, 
		2130969256, 
		2130969258, 
		2130969259, 
		2130969260, 
		2130969261, 
		2130969262, 
		2130969263, 
		2130969264, 
		2130969265, 
		2130969436, 
		2130969437, 
		2130969488, 
		2130969496, 
		2130969836, 
		2130969838
	};
	
	public static final int[] ids_g2 = {
		2130969198, 
		2130969651
	};
	
	/**
	 * Opens with the value that ids_b holds alone. It also holds 2130969257, which the long runs
	 * in ids_c2, ids_d2, ids_f2 and ids_K2 lack.
	 */
	public static final int[] ids_h2 = {
		16842931, 
		2130969210, 
		2130969211, 
		2130969212, 
		2130969257, 
		2130969266, 
		2130969267
	};
	
	public static final int[] ids_i2 = {
		2130968637, 
		2130968935, 
		2130968936, 
		2130968937, 
		2130968938, 
		2130968939, 
		2130968940, 
		2130968942, 
		2130968943
	};
	
	public static final int[] ids_j2 = {
		2130968634, 
		2130968635, 
		2130968677, 
		2130968806, 
		2130968981, 
		2130969110, 
		2130969628, 
		2130969762
	};
	
	/**
	 * One value, 2130968997, readable only at position 0. The same value sits at 12 in ids_a, at 1
	 * in ids_l2 and at 4 in ids_p2.
	 */
	public static final int[] ids_k2 = {
		2130968997
	};
	
	public static final int[] ids_l2 = {
		2130968797, 
		2130968997, 
		2130969035, 
		2130969036, 
		2130969122, 
		2130969596, 
		2130969609
	};
	
	public static final int[] ids_m2 = {
		2130968683, 
		2130968684
	};
	
	public static final int[] ids_p2 = {
		16842766, 
		2130968658, 
		2130968659, 
		2130968695, 
		2130968997, 
		2130969013, 
		2130969050, 
		2130969051, 
		2130969122, 
		2130969136, 
		2130969354, 
		2130969513, 
		2130969533, 
		2130969578, 
		2130969586, 
		2130969596, 
		2130969846
	};
	
	/**
	 * Holds just the first value of ids_m2, so position 0 reads the same value from both arrays,
	 * while position 1 exists only in ids_m2.
	 */
	public static final int[] ids_q2 = {
		2130968683
	};
	
	public static final int[] ids_s2 = {
		2130969186, 
		2130969277
	};
	
	public static final int[] ids_t2 = {
		2130969096, 
		2130969097, 
		2130969098, 
		2130969099, 
		2130969100, 
		2130969101, 
		2130969102
	};
	
	public static final int[] ids_u2 = {
		16844082, 
		16844083, 
		16844095, 
		16844143, 
		16844144, 
		2130969093, 
		2130969103, 
		2130969104, 
		2130969105, 
		2130969844
	};
	
	public static final int[] ids_v2 = {
		16843017, 
		16843264, 
		2130969108
	};
	
	public static final int[] ids_z2 = {
		16842755, 
		16842960, 
		16842961
	};
	
	/**
	 * The contents of ids_z2 without its middle value, so 16842961 moves from position 2 there to
	 * position 1 here.
	 */
	public static final int[] ids_A2 = {
		16842755, 
		16842961
	};
	
	/**
	 * Twelve values, all in the lower range, readable at positions 0 to 11.
	 */
	public static final int[] ids_B2 = {
		16843165, 
		16843166, 
		16843169, 
		16843170, 
		16843171, 
		16843172, 
		16843265, 
		16843275, 
		16844048, 
		16844049, 
		16844050, 
		16844051
	};
	
	public static final int[] ids_C2 = {
		16843173, 
		16844052
	};
	
	public static final int[] ids_D2 = {
		2130968625, 
		2130968714, 
		2130968906, 
		2130968930, 
		2130969468, 
		2130969546, 
		2130969547, 
		2130969548, 
		2130969860
	};
	
	public static final int[] ids_E2 = {
		2130969299, 
		2130969300, 
		2130969301, 
		2130969470, 
		2130969472, 
		2130969473, 
		2130969475, 
		2130969477
	};
	
	/**
	 * Opens with the ten consecutive values 16843551 to 16843560, the same run that fills
	 * positions 13 to 22 of ids_c2.
	 */
	public static final int[] ids_F2 = {
		16843551, 
		16843552, 
		16843553, 
		16843554, 
		16843555, 
		16843556, 
		16843557, 
		16843558, 
		16843559, 
		16843560, 
		16843770, 
		16843840, 
		2130968934, 
		2130969109, 
		2130969436, 
		2130969438, 
		2130969836, 
		2130969838
	};
	
	public static final int[] ids_G2 = {
		16843551, 
		16843554, 
		16843555, 
		16843556, 
		16843557, 
		16843558, 
		16843559, 
		16843560, 
		16843770, 
		16843840, 
		2130968934, 
		2130969109, 
		2130969436, 
		2130969438, 
		2130969836, 
		2130969838, 
		2130969862, 
		2130969863, 
		2130969864, 
		2130969865
	};
	
	public static final int[] ids_H2 = {
		2130968934, 
		2130968976, 
		2130969109, 
		2130969196, 
		2130969438, 
		2130969488, 
		2130969491, 
		2130969492, 
		2130969493, 
		2130969494, 
		2130969620, 
		2130969836
	};
	
	/**
	 * Matches ids_G2 in its first sixteen values. After that, ids_G2 ends with 2130969862 to
	 * 2130969865 and this array ends with 2130969861 to 2130969864, so both hold twenty values but
	 * 2130969862 sits at position 16 in ids_G2 and at 17 here.
	 */
	public static final int[] ids_I2 = {
		16843551, 
		16843554, 
		16843555, 
		16843556, 
		16843557, 
		16843558, 
		16843559, 
		16843560, 
		16843770, 
		16843840, 
		2130968934, 
		2130969109, 
		2130969436, 
		2130969438, 
		2130969836, 
		2130969838, 
		2130969861, 
		2130969862, 
		2130969863, 
		2130969864
	};
	
	public static final int[] ids_J2 = {
		2130969109, 
		2130969438, 
		2130969439, 
		2130969440, 
		2130969461, 
		2130969463, 
		2130969464, 
		2130969840, 
		2130969841, 
		2130969842
	};
	
	/**
	 * Holds sixty-seven values. Its upper-range run leaves out 2130969246, which ids_c2, ids_d2
	 * and ids_f2 include, and 2130969257, which none of them include.
	 */
	public static final int[] ids_K2 = {
		16842948, 
		16842996, 
		16842997, 
		16842999, 
		16843000, 
		16843001, 
		16843002, 
		16843701, 
		16843702, 
		2130968680, 
		2130968681, 
		2130968682, 
		2130968743, 
		2130968887, 
		2130969215, 
		2130969216, 
		2130969217, 
		2130969218, 
		2130969219, 
		2130969220, 
		2130969221, 
		2130969222, 
		2130969223, 
		2130969224, 
		2130969225, 
		2130969226, 
		2130969227, 
		2130969228, 
		2130969229, 
		2130969230, 
		2130969231, 
		2130969232, 
		2130969233, 
		2130969234, 
		2130969235, 
		2130969236, 
		2130969237, 
		2130969238, 
		2130969239, 
		2130969240, 
		2130969241, 
		2130969242, 
		2130969243, 
		2130969244, 
		2130969245, 
		2130969247, 
		2130969248, 
		2130969249, 
		2130969250, 
		2130969251, 
		2130969252, 
		2130969253, 
		2130969254, 
		2130969255, 
		2130969256, 
		2130969258, 
		2130969259, 
		2130969260, 
		2130969261, 
		2130969262, 
		2130969263, 
		2130969264, 
		2130969265, 
		2130969353, 
		2130969358, 
		2130969392, 
		2130969397
	};
	
	public static final int[] ids_L2 = {
		16842927, 
		16842948, 
		16843046, 
		16843047, 
		16843048, 
		2130968964, 
		2130968969, 
		2130969388, 
		2130969594
	};
	
	public static final int[] ids_M2 = {
		16842931, 
		16842996, 
		16842997, 
		16843137
	};
	
	public static final int[] ids_N2 = {
		2130969149, 
		2130969154, 
		2130969831
	};
	
	public static final int[] ids_O2 = {
		16843436, 
		16843437
	};
	
	public static final int[] ids_P2 = {
		2130968651, 
		2130968652, 
		2130968653, 
		2130968654, 
		2130968658
	};
	
	public static final int[] ids_V2 = {
		2130969302, 
		2130969303, 
		2130969304, 
		2130969305, 
		2130969306, 
		2130969307
	};
	
	public static final int[] ids_W2 = {
		16843296, 
		16843916, 
		2130968989, 
		2130969613, 
		2130969614, 
		2130969615, 
		2130969616
	};
	
	public static final int[] ids_e3 = {
		16842964, 
		16843191, 
		16843192, 
		16843193, 
		16843194, 
		16843237, 
		2130968658, 
		2130968659, 
		2130968916, 
		2130968997, 
		2130969137, 
		2130969139, 
		2130969140, 
		2130969141, 
		2130969143, 
		2130969144, 
		2130969533, 
		2130969578, 
		2130969586, 
		2130969654, 
		2130969655, 
		2130969807
	};
	
	public static final int[] ids_z3 = {
		16842766, 
		2130968748, 
		2130969574, 
		2130969619
	};
	
	public static final int[] ids_E3 = {
		16843277, 
		2130968658, 
		2130968944, 
		2130968945, 
		2130968946, 
		2130968947, 
		2130969456, 
		2130969520, 
		2130969876, 
		2130969877, 
		2130969878
	};
	
	public static final int[] ids_O3 = {
		16843191, 
		16843192, 
		16843193, 
		16843194, 
		2130969167, 
		2130969179, 
		2130969180, 
		2130969187, 
		2130969188, 
		2130969193
	};
	
	public static final int[] ids_Z3 = {
		16843237, 
		2130968736, 
		2130968750, 
		2130968752, 
		2130968753, 
		2130968754, 
		2130968755, 
		2130969533, 
		2130969578, 
		2130969586, 
		2130969645, 
		2130969654, 
		2130969655
	};
	
	public static final int[] ids_a4 = {
		16843015, 
		2130968721, 
		2130968723, 
		2130968725, 
		2130968726, 
		2130968731, 
		2130968742, 
		2130968757, 
		2130969014, 
		2130969021, 
		2130969848
	};
	
	public static final int[] ids_l4 = {
		2130969646, 
		2130969647
	};
	
	public static final int[] ids_m4 = {
		2130968965, 
		2130968967, 
		2130968968, 
		2130968970, 
		2130969205
	};
	
	/**
	 * Both of its values also appear in ids_a4, at positions 5 and 10. ids_F6 holds the second one
	 * alone.
	 */
	public static final int[] ids_n4 = {
		2130968731, 
		2130969848
	};
	
	/**
	 * This pair, in this order and side by side, also appears in ids_s0, ids_t0, ids_X0, ids_p2,
	 * ids_e3, ids_Z3, ids_U4, ids_V4, ids_f6, ids_g6, ids_o6 and ids_z7, each time at a different
	 * position.
	 */
	public static final int[] ids_q4 = {
		2130969578, 
		2130969586
	};
	
	public static final int[] ids_t4 = {
		2130969766, 
		2130969767, 
		2130969768, 
		2130969769, 
		2130969826, 
		2130969827, 
		2130969828
	};
	
	public static final int[] ids_u4 = {
		16843958, 
		16844159, 
		2130969276
	};
	
	/**
	 * Differs from ids_u4 only in its first value, so positions 1 and 2 read the same values from
	 * either array.
	 */
	public static final int[] ids_y4 = {
		16842804, 
		16844159, 
		2130969276
	};
	
	public static final int[] ids_C4 = {
		2130968658, 
		2130968785, 
		2130969197
	};
	
	public static final int[] ids_D4 = {
		2130969295, 
		2130969297, 
		2130969450, 
		2130969664, 
		2130969792
	};
	
	public static final int[] ids_J4 = {
		16842766, 
		16842960, 
		16843156, 
		16843230, 
		16843231, 
		16843232
	};
	
	public static final int[] ids_K4 = {
		16842754, 
		16842766, 
		16842960, 
		16843014, 
		16843156, 
		16843230, 
		16843231, 
		16843233, 
		16843234, 
		16843235, 
		16843236, 
		16843237, 
		16843375, 
		2130968589, 
		2130968609, 
		2130968611, 
		2130968624, 
		2130968890, 
		2130969143, 
		2130969144, 
		2130969459, 
		2130969592, 
		2130969815
	};
	
	public static final int[] ids_L4 = {
		16842926, 
		16843052, 
		16843053, 
		16843054, 
		16843055, 
		16843056, 
		16843057, 
		2130969512, 
		2130969656
	};
	
	public static final int[] ids_M4 = {
		2130969398, 
		2130969399, 
		2130969400, 
		2130969401, 
		2130969402, 
		2130969403
	};
	
	public static final int[] ids_N4 = {
		2130968628, 
		2130968976, 
		2130969435, 
		2130969437, 
		2130969488, 
		2130969836
	};
	
	public static final int[] ids_O4 = {
		2130969462, 
		2130969465
	};
	
	public static final int[] ids_P4 = {
		2130968632, 
		2130968931, 
		2130969207, 
		2130969404, 
		2130969436, 
		2130969597
	};
	
	public static final int[] ids_Q4 = {
		2130968948, 
		2130969208
	};
	
	public static final int[] ids_R4 = {
		2130969707, 
		2130969708, 
		2130969709
	};
	
	public static final int[] ids_S4 = {
		16843093, 
		16843097, 
		16843173, 
		2130969298, 
		2130969578
	};
	
	public static final int[] ids_T4 = {
		2130968612, 
		2130968658, 
		2130968997, 
		2130969165, 
		2130969166, 
		2130969171, 
		2130969172, 
		2130969176, 
		2130969177, 
		2130969178, 
		2130969190, 
		2130969191, 
		2130969192, 
		2130969193, 
		2130969202, 
		2130969389
	};
	
	public static final int[] ids_U4 = {
		2130969115, 
		2130969174, 
		2130969391, 
		2130969470, 
		2130969475, 
		2130969477, 
		2130969578, 
		2130969586
	};
	
	/**
	 * Thirty-six values: four lower-range ones at positions 0 to 3, then thirty-two upper-range
	 * ones.
	 */
	public static final int[] ids_V4 = {
		16842931, 
		16842964, 
		16842973, 
		16843039, 
		2130968698, 
		2130968967, 
		2130968968, 
		2130968987, 
		2130968997, 
		2130969115, 
		2130969166, 
		2130969168, 
		2130969170, 
		2130969171, 
		2130969172, 
		2130969173, 
		2130969178, 
		2130969179, 
		2130969180, 
		2130969181, 
		2130969182, 
		2130969183, 
		2130969184, 
		2130969185, 
		2130969189, 
		2130969191, 
		2130969193, 
		2130969194, 
		2130969389, 
		2130969578, 
		2130969586, 
		2130969657, 
		2130969658, 
		2130969659, 
		2130969660, 
		2130969816
	};
	
	public static final int[] ids_D5 = {
		2130968782, 
		2130969706
	};
	
	public static final int[] ids_E5 = {
		2130968973, 
		2130968974, 
		2130968975, 
		2130969275, 
		2130969349, 
		2130969357, 
		2130969441, 
		2130969454, 
		2130969466, 
		2130969817, 
		2130969818, 
		2130969819
	};
	
	public static final int[] ids_F5 = {
		16843126, 
		16843465, 
		2130969467
	};
	
	public static final int[] ids_G5 = {
		2130969642
	};
	
	/**
	 * Holds 2130969246, one of the values that ids_K2 leaves out of its run.
	 */
	public static final int[] ids_H5 = {
		16842972, 
		16843551, 
		2130969246, 
		2130969436, 
		2130969858
	};
	
	/**
	 * One value, which also sits at position 1 in ids_U1.
	 */
	public static final int[] ids_I5 = {
		2130969330
	};
	
	public static final int[] ids_K5 = {
		2130969394, 
		2130969854
	};
	
	public static final int[] ids_L5 = {
		2130969469, 
		2130969476
	};
	
	public static final int[] ids_M5 = {
		16842948, 
		16842987, 
		16842993, 
		2130969052, 
		2130969053, 
		2130969054, 
		2130969055, 
		2130969056, 
		2130969209, 
		2130969532, 
		2130969627, 
		2130969633
	};
	
	public static final int[] ids_O5 = {
		2130969160
	};
	
	public static final int[] ids_Q5 = {
		2130968690
	};
	
	public static final int[] ids_S5 = {
		16842804, 
		16843087, 
		16843088, 
		2130968658, 
		2130968952, 
		2130968954, 
		2130968997, 
		2130969107, 
		2130969123, 
		2130969450, 
		2130969654, 
		2130969655, 
		2130969790
	};
	
	public static final int[] ids_T5 = {
		16842804, 
		16842970, 
		16843039, 
		16843087, 
		16843088, 
		16843296, 
		16843364, 
		2130968626, 
		2130968627, 
		2130968640, 
		2130968648, 
		2130968658, 
		2130968787, 
		2130968882, 
		2130968953, 
		2130969112, 
		2130969115, 
		2130969123, 
		2130969145, 
		2130969206, 
		2130969516, 
		2130969517, 
		2130969561, 
		2130969562, 
		2130969564, 
		2130969661, 
		2130969671, 
		2130969847, 
		2130969859
	};
	
	public static final int[] ids_U5 = {
		2130968911, 
		2130968912, 
		2130968913, 
		2130968914, 
		2130968915, 
		2130968917, 
		2130968918, 
		2130968919, 
		2130968920, 
		2130968921
	};
	
	public static final int[] ids_f6 = {
		2130968897, 
		2130968898, 
		2130968899, 
		2130968900, 
		2130968901, 
		2130968902, 
		2130968903, 
		2130969578, 
		2130969586, 
		2130969654, 
		2130969655
	};
	
	public static final int[] ids_g6 = {
		16843039, 
		16843040, 
		16843840, 
		2130968658, 
		2130968685, 
		2130968910, 
		2130969578, 
		2130969586
	};
	
	public static final int[] ids_m6 = {
		16842766, 
		16842788, 
		16843078, 
		16843486, 
		16843487, 
		2130969113, 
		2130969114, 
		2130969200, 
		2130969201, 
		2130969396, 
		2130969763, 
		2130969764, 
		2130969765, 
		2130969770, 
		2130969771, 
		2130969772, 
		2130969776, 
		2130969777, 
		2130969778, 
		2130969779, 
		2130969780, 
		2130969784, 
		2130969785, 
		2130969786, 
		2130969822, 
		2130969823, 
		2130969824, 
		2130969829, 
		2130969830, 
		2130969831
	};
	
	public static final int[] ids_n6 = {
		2130969623, 
		2130969624, 
		2130969625
	};
	
	public static final int[] ids_o6 = {
		16843039, 
		2130968610, 
		2130968629, 
		2130968655, 
		2130968658, 
		2130968659, 
		2130968997, 
		2130969350, 
		2130969578, 
		2130969586
	};
	
	public static final int[] ids_z6 = {
		16842930, 
		16843126, 
		16843131, 
		16843362, 
		2130969506
	};
	
	public static final int[] ids_A6 = {
		16842960, 
		2130968888
	};
	
	/**
	 * The same six values in the same order as ids_h, but a separate array object, so a write to
	 * one array does not show in the other.
	 */
	public static final int[] ids_B6 = {
		16843036, 
		16843156, 
		16843157, 
		16843158, 
		16843532, 
		16843533
	};
	
	/**
	 * A single value, the same as position 1 of ids_i and position 0 of ids_j.
	 */
	public static final int[] ids_C6 = {
		16843161
	};
	
	public static final int[] ids_D6 = {
		2130968955
	};
	
	public static final int[] ids_E6 = {
		16843044, 
		16843045, 
		16843074, 
		2130969598, 
		2130969631, 
		2130969673, 
		2130969674, 
		2130969676, 
		2130969773, 
		2130969774, 
		2130969775, 
		2130969821, 
		2130969833, 
		2130969834
	};
	
	/**
	 * A single value, also found at position 10 of ids_a4 and position 1 of ids_n4.
	 */
	public static final int[] ids_F6 = {
		2130969848
	};
	
	public static final int[] ids_G6 = {
		16842754, 
		16842994, 
		16843087
	};
	
	/**
	 * Twenty-seven values from 2130969677 to 2130969705, with 2130969699 and 2130969702 absent.
	 * Position k therefore holds 2130969677 + k only up to k = 21; position 22 holds 2130969700.
	 */
	public static final int[] ids_H6 = {
		2130969677, 
		2130969678, 
		2130969679, 
		2130969680, 
		2130969681, 
		2130969682, 
		2130969683, 
		2130969684, 
		2130969685, 
		2130969686, 
		2130969687, 
		2130969688, 
		2130969689, 
		2130969690, 
		2130969691, 
		2130969692, 
		2130969693, 
		2130969694, 
		2130969695, 
		2130969696, 
		2130969697, 
		2130969698, 
		2130969700, 
		2130969701, 
		2130969703, 
		2130969704, 
		2130969705
	};
	
	/**
	 * Sixteen values: twelve lower-range ones, then the four upper-range ones that also appear,
	 * not side by side, in ids_D.
	 */
	public static final int[] ids_j7 = {
		16842901, 
		16842902, 
		16842903, 
		16842904, 
		16842906, 
		16842907, 
		16843105, 
		16843106, 
		16843107, 
		16843108, 
		16843692, 
		16844165, 
		2130969094, 
		2130969104, 
		2130969710, 
		2130969759
	};
	
	public static final int[] ids_x7 = {
		2130969754
	};
	
	/**
	 * Seventy-four values: seven lower-range ones at positions 0 to 6, then sixty-seven
	 * upper-range ones.
	 */
	public static final int[] ids_z7 = {
		16842766, 
		16842906, 
		16843039, 
		16843071, 
		16843088, 
		16843095, 
		16843098, 
		2130968703, 
		2130968704, 
		2130968705, 
		2130968706, 
		2130968707, 
		2130968708, 
		2130968709, 
		2130968710, 
		2130968711, 
		2130968712, 
		2130968713, 
		2130968924, 
		2130968925, 
		2130968926, 
		2130968927, 
		2130968928, 
		2130968929, 
		2130968932, 
		2130968933, 
		2130969003, 
		2130969004, 
		2130969005, 
		2130969006, 
		2130969007, 
		2130969008, 
		2130969009, 
		2130969010, 
		2130969015, 
		2130969016, 
		2130969017, 
		2130969018, 
		2130969019, 
		2130969020, 
		2130969022, 
		2130969023, 
		2130969026, 
		2130969117, 
		2130969118, 
		2130969119, 
		2130969120, 
		2130969128, 
		2130969129, 
		2130969130, 
		2130969131, 
		2130969483, 
		2130969484, 
		2130969485, 
		2130969486, 
		2130969487, 
		2130969497, 
		2130969498, 
		2130969499, 
		2130969509, 
		2130969510, 
		2130969511, 
		2130969578, 
		2130969586, 
		2130969635, 
		2130969636, 
		2130969637, 
		2130969638, 
		2130969639, 
		2130969640, 
		2130969641, 
		2130969668, 
		2130969669, 
		2130969670
	};
	
	public static final int[] ids_U8 = {
		16842804, 
		2130969011, 
		2130969012
	};
	
	/**
	 * Holds 2130968891 to 2130968896, which ids_a also holds at positions 3 to 8. Here they sit at
	 * positions 5 to 10.
	 */
	public static final int[] ids_Y8 = {
		16842927, 
		16843072, 
		2130968722, 
		2130968795, 
		2130968796, 
		2130968891, 
		2130968892, 
		2130968893, 
		2130968894, 
		2130968895, 
		2130968896, 
		2130969294, 
		2130969296, 
		2130969351, 
		2130969389, 
		2130969448, 
		2130969449, 
		2130969506, 
		2130969663, 
		2130969665, 
		2130969666, 
		2130969791, 
		2130969795, 
		2130969796, 
		2130969797, 
		2130969798, 
		2130969799, 
		2130969800, 
		2130969802, 
		2130969803
	};
	
	public static final int[] ids_Z8 = {
		16842804, 
		16842904, 
		16842965, 
		16842998, 
		16843071, 
		16843072, 
		16843087, 
		2130968658, 
		2130969595
	};
	
	/**
	 * Equals ids_F2 without its first value, so position k here, for k from 0 to 10, reads what
	 * position k + 1 reads in ids_F2.
	 */
	public static final int[] ids_a9 = {
		16843552, 
		16843553, 
		16843554, 
		16843555, 
		16843556, 
		16843557, 
		16843558, 
		16843559, 
		16843560, 
		16843770, 
		16843840
	};
	
	public static final int[] ids_b9 = {
		16842960, 
		2130968646, 
		2130968885, 
		2130968886, 
		2130968992, 
		2130969208, 
		2130969433, 
		2130969488, 
		2130969634, 
		2130969835, 
		2130969837
	};
	
	public static final int[] ids_c9 = {
		2130968888, 
		2130969525, 
		2130969526, 
		2130969527, 
		2130969528
	};
	
	public static final int[] ids_d9 = {
		16842752, 
		16842970, 
		2130969471, 
		2130969474, 
		2130969761
	};
	
	public static final int[] ids_e9 = {
		16842964, 
		2130968658, 
		2130968659
	};
	
	/**
	 * A single lower-range value, readable only at position 0.
	 */
	public static final int[] ids_f9 = {
		16842948
	};
	
	public static final int[] ids_g9 = {
		16842960, 
		16842994, 
		16842995
	};
}
