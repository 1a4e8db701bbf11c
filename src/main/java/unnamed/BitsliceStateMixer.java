/*
 * Applies a fixed boolean circuit to the integer words of a shared CipherState: mixState runs
 * about a thousand straight-line steps, each setting one word to the AND, OR, XOR or AND-NOT of
 * two words, with no branches, loops or array access. Because only bitwise operators are used,
 * each bit position of the words goes through the same circuit independently of the others, so one
 * call processes as many parallel instances as the words have bits. Many words are read before
 * this call writes them and so bring in their values from earlier state, and a long-lived set of
 * words is updated by XOR-ing a newly computed term into its old value. The same words act as
 * scratch space and as results, so each step depends on the exact values left by the steps before
 * it, and the statement order must be kept. The CipherState is held by reference from
 * construction, so every call changes that shared object directly.
 */
package unnamed;

/**
 * Keeps no state of its own beyond the CipherState reference; all working values, inputs and
 * results of the circuit live in that object's words.
 */
final class BitsliceStateMixer implements BlockTransform {
    /**
     * Set once by the private constructor and never reassigned in this class; only the reference
     * is stored, so every change made by mixState is visible to any other holder of the same
     * CipherState.
     */
    private CipherState state;

    /**
     * Reachable only from the package-visible constructor below, which forwards to it.
     */
    private BitsliceStateMixer(final CipherState state) {
        this.state = state;
    }

    /**
     * Package-visible constructor; it delegates to the private one, which stores the state
     * reference.
     */
    BitsliceStateMixer(final CipherState state, final byte placeholder) {
        this(state);
    }

    // Runs a fixed boolean circuit over the bitsliced state words in place; neither array is read or written.
    @Override
    public final void mixState(byte[] input, byte[] output) {
        // First chain: w0 is rewritten three times, each step reading the value just produced, and
        // the result is folded into w4. The incoming w0, w1 and w3 are consumed here before later
        // steps overwrite them.
        this.state.w0 = this.state.w1 ^ this.state.w0;
        // AND-NOT keeps the bits of w2 where w0 is clear: with w2 = 1010 and w0 = 0110 in binary,
        // w0 becomes 1000.
        this.state.w0 = this.state.w2 & ~this.state.w0;
        this.state.w0 = this.state.w3 ^ this.state.w0;
        // w4 absorbs the chain by XOR, flipping its old bits exactly where the chain result is 1;
        // w4 is not written again, so every later read sees this updated value.
        this.state.w4 = this.state.w0 ^ this.state.w4;
        // w0 is reused for w5 | w4; from here on the first chain's value survives only inside w4.
        this.state.w0 = this.state.w5 | this.state.w4;
        // Overwrites w3 after the first chain has read its incoming value; w10 and w15 below read
        // this OR, not the incoming w3.
        this.state.w3 = this.state.w6 | this.state.w4;
        // This AND of w4 and w6 is needed twice before w1 is reused: by w7 on the next line and by
        // the XOR that rebuilds w3.
        this.state.w1 = this.state.w4 & this.state.w6;
        this.state.w7 = this.state.w8 & this.state.w1;
        this.state.w9 = this.state.w6 ^ this.state.w4;
        this.state.w10 = this.state.w8 & ~this.state.w9;
        this.state.w10 = this.state.w3 ^ this.state.w10;
        this.state.w11 = this.state.w8 & this.state.w9;
        // XOR-ing w9 with w8 & w9 leaves w9 & ~w8: for w9 = 1100 and w8 = 1010 the AND is 1000 and
        // the XOR gives 0100.
        this.state.w11 = this.state.w9 ^ this.state.w11;
        // Same value as the first w10 term, since neither w8 nor w9 changes in between; it needs
        // its own word because w10 has already been combined with w3.
        this.state.w12 = this.state.w8 & ~this.state.w9;
        this.state.w13 = this.state.w9 ^ this.state.w8;
        this.state.w14 = this.state.w8 & ~this.state.w4;
        this.state.w15 = this.state.w8 & this.state.w4;
        this.state.w15 = this.state.w3 ^ this.state.w15;
        // From here w3 no longer holds w6 | w4: it becomes (w4 & w6) ^ (w8 & w4), which equals w4
        // & (w6 ^ w8). Both readers of the older value have already run.
        this.state.w3 = this.state.w8 & this.state.w4;
        this.state.w3 = this.state.w1 ^ this.state.w3;
        // w1 is free again once w7 and the rebuilt w3 have read w4 & w6; the new w4 & w5 is kept
        // untouched until w66 masks it much further down.
        this.state.w1 = this.state.w4 & this.state.w5;
        this.state.w16 = this.state.w6 & ~this.state.w4;
        this.state.w17 = this.state.w8 & ~this.state.w16;
        // OR-ing w4 back into w6 & ~w4 gives w6 | w4: with w6 = 1010 and w4 = 1100, w16 is 0010
        // and w18 becomes 1110.
        this.state.w18 = this.state.w16 | this.state.w4;
        this.state.w19 = this.state.w8 & this.state.w18;
        this.state.w19 = this.state.w16 ^ this.state.w19;
        // w20 is read before this method writes it, so its incoming value from the state is XOR-ed
        // with w18 here.
        this.state.w20 = this.state.w18 ^ this.state.w20;
        // w18 is reused only after w20 has taken the OR value; the next two steps replace it with
        // w9 ^ (w8 & w18).
        this.state.w18 = this.state.w8 & this.state.w18;
        this.state.w18 = this.state.w9 ^ this.state.w18;
        // Same expression as the first w17 step, because w8 and w16 have not changed since; w17
        // itself is altered further down, so this value is kept separately.
        this.state.w16 = this.state.w8 & ~this.state.w16;
        // w9 is overwritten only after every use of w6 ^ w4 above, including the rebuild of w18.
        this.state.w9 = this.state.w8 & this.state.w4;
        this.state.w9 = this.state.w6 ^ this.state.w9;
        this.state.w21 = this.state.w8 & ~this.state.w4;
        this.state.w22 = this.state.w4 & ~this.state.w6;
        // Clearing w22's bits from w4 leaves w4 & w6: with w4 = 1100 and w6 = 1010, w22 is 0100
        // and w23 becomes 1000.
        this.state.w23 = this.state.w4 & ~this.state.w22;
        this.state.w17 = this.state.w23 ^ this.state.w17;
        // Like w20, w24 enters with its value from the state and is XOR-ed with w4 & w6 here.
        this.state.w24 = this.state.w23 ^ this.state.w24;
        // The next pair yields w22 ^ (w8 & ~w22), which equals w22 | w8; w23 can be reused because
        // the XORs into w17 and w24 have already consumed w4 & w6.
        this.state.w23 = this.state.w8 & ~this.state.w22;
        this.state.w23 = this.state.w22 ^ this.state.w23;
        this.state.w21 = this.state.w22 ^ this.state.w21;
        this.state.w25 = this.state.w8 & ~this.state.w22;
        this.state.w25 = this.state.w4 ^ this.state.w25;
        this.state.w26 = this.state.w22 ^ this.state.w8;
        // A second group starts on words the first group did not touch; w27 and w28 both arrive
        // from the state, and w28 is not updated until far below, so this step sees its incoming
        // value.
        this.state.w27 = this.state.w28 ^ this.state.w27;
        // Builds w33 ^ (w32 & ~(w31 ^ (w27 & w30))) in four steps, using w29 as the only scratch
        // word; the incoming w29 itself is never read.
        this.state.w29 = this.state.w27 & this.state.w30;
        this.state.w29 = this.state.w31 ^ this.state.w29;
        this.state.w29 = this.state.w32 & ~this.state.w29;
        this.state.w29 = this.state.w33 ^ this.state.w29;
        // The result is folded into w34, and the updated w34 into w35 on the next line, so w35
        // receives w29 as well as w34's incoming value.
        this.state.w34 = this.state.w29 ^ this.state.w34;
        this.state.w35 = this.state.w34 ^ this.state.w35;
        // w36 starts from its incoming value XOR the updated w27 and is masked at the end: the
        // AND-NOT clears every bit set in w38, which at this point still holds its incoming value.
        this.state.w36 = this.state.w27 ^ this.state.w36;
        this.state.w36 = this.state.w32 & ~this.state.w36;
        this.state.w36 = this.state.w37 ^ this.state.w36;
        this.state.w36 = this.state.w36 & ~this.state.w38;
        // w39 and then w40 are updated by XOR in sequence, and the new w40 is mixed into w36
        // before w36 itself is folded into w41.
        this.state.w39 = this.state.w27 ^ this.state.w39;
        this.state.w40 = this.state.w39 ^ this.state.w40;
        this.state.w36 = this.state.w40 ^ this.state.w36;
        this.state.w41 = this.state.w36 ^ this.state.w41;
        // Clears in w42 every bit set in w43; both are incoming here, and w43 is updated only much
        // further down.
        this.state.w42 = this.state.w42 & ~this.state.w43;
        // XOR cascade: w44 absorbs w42, then w45 absorbs the new w44 before being masked by w46
        // and mixed with w47.
        this.state.w44 = this.state.w42 ^ this.state.w44;
        this.state.w45 = this.state.w44 ^ this.state.w45;
        this.state.w45 = this.state.w46 & ~this.state.w45;
        this.state.w45 = this.state.w47 ^ this.state.w45;
        // w48 takes the result by XOR; the updated w48 then drives the block below, combined by
        // AND or AND-NOT with many incoming words.
        this.state.w48 = this.state.w45 ^ this.state.w48;
        // w45 is free to reuse once it has been folded into w48; this new value w49 ^ w48 is
        // consumed later by the w72 chain.
        this.state.w45 = this.state.w49 ^ this.state.w48;
        // Operand order matters: this keeps the bits of w48 where the incoming w50 is 0, e.g. w48
        // = 1100 and w50 = 1010 give 0100.
        this.state.w50 = this.state.w48 & ~this.state.w50;
        // w51 becomes w53 & ~(w52 ^ (w48 & w51)) from the incoming w51 and w52; w52 is rewritten
        // only after this chain has read it.
        this.state.w51 = this.state.w48 & this.state.w51;
        this.state.w51 = this.state.w52 ^ this.state.w51;
        this.state.w51 = this.state.w53 & ~this.state.w51;
        // w52 is rebuilt as w53 & (w55 ^ (w48 & ~w54)); the incoming w55 must be read here before
        // the following pair replaces it.
        this.state.w52 = this.state.w48 & ~this.state.w54;
        this.state.w52 = this.state.w55 ^ this.state.w52;
        this.state.w52 = this.state.w53 & this.state.w52;
        this.state.w55 = this.state.w48 & this.state.w56;
        this.state.w55 = this.state.w57 ^ this.state.w55;
        // An OR with w59 closes this chain: where w59 has a 1 the result is 1 regardless of the
        // rest, and elsewhere it is w50 ^ (w53 & w48 & w58).
        this.state.w58 = this.state.w48 & this.state.w58;
        this.state.w58 = this.state.w53 & this.state.w58;
        this.state.w58 = this.state.w50 ^ this.state.w58;
        this.state.w58 = this.state.w59 | this.state.w58;
        // w61 is only read in this group and first written much later, so this step uses its
        // incoming value.
        this.state.w60 = this.state.w48 & this.state.w60;
        this.state.w60 = this.state.w61 ^ this.state.w60;
        this.state.w62 = this.state.w48 & this.state.w62;
        this.state.w62 = this.state.w53 & ~this.state.w62;
        // Five steps give w59 | (w60 ^ (w53 & ~(w49 ^ (w48 & ~w63)))), using the w60 just
        // computed; the incoming w63 enters only through the first AND-NOT.
        this.state.w63 = this.state.w48 & ~this.state.w63;
        this.state.w63 = this.state.w49 ^ this.state.w63;
        this.state.w63 = this.state.w53 & ~this.state.w63;
        this.state.w63 = this.state.w60 ^ this.state.w63;
        this.state.w63 = this.state.w59 | this.state.w63;
        // w65 is read here while still incoming; a few lines below it is replaced by w66 & w35.
        this.state.w64 = this.state.w48 & ~this.state.w64;
        this.state.w64 = this.state.w65 ^ this.state.w64;
        // Two XORs combine the w64, w51 and w63 chains into one term, which is then folded into
        // w66.
        this.state.w51 = this.state.w64 ^ this.state.w51;
        this.state.w63 = this.state.w51 ^ this.state.w63;
        this.state.w66 = this.state.w63 ^ this.state.w66;
        // w1 still holds w4 & w5 from the first group; keeping the bits of the new w66 that are
        // clear in it gives w66 & ~(w4 & w5).
        this.state.w1 = this.state.w66 & ~this.state.w1;
        // The next five words depend only on w66 and w35 and overwrite w63, w51, w64, w65 and w60,
        // whose earlier values have just been consumed. w64 ends equal to w63, since (w35 | w66) &
        // ~w35 is w66 & ~w35: with w66 = 1100 and w35 = 1010 both are 0100.
        this.state.w63 = this.state.w66 & ~this.state.w35;
        this.state.w51 = this.state.w35 | this.state.w66;
        this.state.w64 = this.state.w51 & ~this.state.w35;
        this.state.w65 = this.state.w66 & this.state.w35;
        this.state.w60 = this.state.w35 & ~this.state.w66;
        // w67 is read as incoming and combined with w68 under w48, then XOR-ed into the masked w52
        // before the OR with w59.
        this.state.w67 = this.state.w48 & this.state.w67;
        this.state.w67 = this.state.w68 ^ this.state.w67;
        this.state.w52 = this.state.w67 ^ this.state.w52;
        this.state.w52 = this.state.w59 | this.state.w52;
        // w69 = w55 ^ (w53 & (w70 ^ (w48 & ~w69))), where w55 is the value rebuilt from w57 and
        // w56 above.
        this.state.w69 = this.state.w48 & ~this.state.w69;
        this.state.w69 = this.state.w70 ^ this.state.w69;
        this.state.w69 = this.state.w53 & this.state.w69;
        this.state.w69 = this.state.w55 ^ this.state.w69;
        // w52 absorbs w69 and is folded into w71; the updated w71 becomes a mask for later steps,
        // first for w24 on the next line and then in the w122 group.
        this.state.w52 = this.state.w69 ^ this.state.w52;
        this.state.w71 = this.state.w52 ^ this.state.w71;
        // w24 still holds (w4 & w6) XOR its incoming value; this keeps the bits of w71 where that
        // word is 0.
        this.state.w24 = this.state.w71 & ~this.state.w24;
        // w72 = w45 ^ (w53 & (w73 ^ (w48 & w72))), with w45 equal to w49 ^ w48 from above.
        this.state.w72 = this.state.w48 & this.state.w72;
        this.state.w72 = this.state.w73 ^ this.state.w72;
        this.state.w72 = this.state.w53 & this.state.w72;
        this.state.w72 = this.state.w45 ^ this.state.w72;
        this.state.w74 = this.state.w48 & ~this.state.w74;
        this.state.w74 = this.state.w75 ^ this.state.w74;
        // Six steps nest w77, w53, w74, w59 and w72 around the incoming w76; here the AND-NOT
        // clears bits where w59 is 1, the reverse of the OR used for w58 and w63.
        this.state.w76 = this.state.w48 & ~this.state.w76;
        this.state.w76 = this.state.w77 ^ this.state.w76;
        this.state.w76 = this.state.w53 & ~this.state.w76;
        this.state.w76 = this.state.w74 ^ this.state.w76;
        this.state.w76 = this.state.w76 & ~this.state.w59;
        this.state.w76 = this.state.w72 ^ this.state.w76;
        // w78 absorbs the result, and w76 is immediately reused for w78 | w79, which is not read
        // again until the w83 group far below.
        this.state.w78 = this.state.w76 ^ this.state.w78;
        this.state.w76 = this.state.w78 | this.state.w79;
        // Operand order differs from the nearby w48 terms: this keeps the incoming w80's bits
        // where w48 is 0.
        this.state.w80 = this.state.w80 & ~this.state.w48;
        this.state.w80 = this.state.w61 ^ this.state.w80;
        // w62 (from the w48 and w53 terms above) and then w58 take the new term by XOR before w58
        // is folded into w81.
        this.state.w62 = this.state.w80 ^ this.state.w62;
        this.state.w58 = this.state.w62 ^ this.state.w58;
        this.state.w81 = this.state.w58 ^ this.state.w81;
        // A new group around w86 begins: w82 is derived from the incoming w82, w83 and w84
        // together with w42 (already cleared by w43), then passed through w85 into w86.
        this.state.w82 = this.state.w82 & ~this.state.w42;
        this.state.w82 = this.state.w83 & ~this.state.w82;
        this.state.w82 = this.state.w84 ^ this.state.w82;
        this.state.w85 = this.state.w82 ^ this.state.w85;
        // w86 is read as a selector by many of the steps that follow; it is not written again
        // until the XOR far below.
        this.state.w86 = this.state.w85 ^ this.state.w86;
        // w85 is reused: having fed w86, it becomes w88 ^ (w86 & ~w87), from which a w89-cleared
        // and a w89-set variant are taken on the next two lines.
        this.state.w85 = this.state.w86 & ~this.state.w87;
        this.state.w85 = this.state.w88 ^ this.state.w85;
        // Order matters: w82 must read w85 before the next line ORs w89 into it.
        this.state.w82 = this.state.w85 & ~this.state.w89;
        this.state.w85 = this.state.w89 | this.state.w85;
        // w84's incoming value was consumed in the w82 chain above, so it can hold w90 ^ w86 now;
        // that value feeds both w58 and w91.
        this.state.w84 = this.state.w90 ^ this.state.w86;
        this.state.w58 = this.state.w84 & ~this.state.w89;
        this.state.w91 = this.state.w84 ^ this.state.w91;
        this.state.w62 = this.state.w92 ^ this.state.w86;
        this.state.w62 = this.state.w62 & ~this.state.w89;
        // w2 is never written in this method, so every read of it, as here, sees the incoming
        // value.
        this.state.w80 = this.state.w86 & this.state.w2;
        this.state.w80 = this.state.w88 ^ this.state.w80;
        // Unlike the AND-based terms, this ORs w86 into the incoming w93, so bits set in w86 are
        // set before the XOR with w94.
        this.state.w93 = this.state.w93 | this.state.w86;
        this.state.w93 = this.state.w94 ^ this.state.w93;
        // w95 = w97 | (w96 ^ (w86 | w95)); w96 must be read here before it is replaced just below.
        this.state.w95 = this.state.w86 | this.state.w95;
        this.state.w95 = this.state.w96 ^ this.state.w95;
        this.state.w95 = this.state.w97 | this.state.w95;
        this.state.w96 = this.state.w98 ^ this.state.w86;
        this.state.w99 = this.state.w96 ^ this.state.w99;
        // w96 held w98 ^ w86 only long enough for w99 to absorb it; it is now replaced by w90 ^
        // (w86 & ~w2).
        this.state.w96 = this.state.w86 & ~this.state.w2;
        this.state.w96 = this.state.w90 ^ this.state.w96;
        this.state.w100 = this.state.w100 | this.state.w86;
        this.state.w100 = this.state.w101 ^ this.state.w100;
        // w94's incoming value was consumed by w93 above; w94 now holds w97 | w102 | w86.
        this.state.w94 = this.state.w102 | this.state.w86;
        this.state.w94 = this.state.w97 | this.state.w94;
        // w61 is first written here, as w86 & w88; its next reads see this value, not the incoming
        // one used by the w60 step earlier.
        this.state.w61 = this.state.w86 & this.state.w88;
        this.state.w72 = this.state.w61 & ~this.state.w89;
        // XOR-ing w103 with w86 & w103 leaves w103 & ~w86: with w103 = 0110 and w86 = 0011 the AND
        // is 0010 and w74 becomes 0100.
        this.state.w74 = this.state.w86 & this.state.w103;
        this.state.w74 = this.state.w103 ^ this.state.w74;
        this.state.w58 = this.state.w74 ^ this.state.w58;
        // w104 is read here and again in the w98 rebuild below, before the w104 chain overwrites
        // it.
        this.state.w74 = this.state.w86 & ~this.state.w104;
        this.state.w74 = this.state.w88 ^ this.state.w74;
        this.state.w82 = this.state.w74 ^ this.state.w82;
        this.state.w82 = this.state.w105 | this.state.w82;
        this.state.w106 = this.state.w86 & this.state.w106;
        this.state.w106 = this.state.w107 ^ this.state.w106;
        // Six steps nest w109, w97, w110, w111 and w99 around w108 & ~w86; w99 here is its
        // incoming value XOR (w98 ^ w86), and the result is folded into w112.
        this.state.w74 = this.state.w108 & ~this.state.w86;
        this.state.w74 = this.state.w109 ^ this.state.w74;
        this.state.w74 = this.state.w74 & ~this.state.w97;
        this.state.w74 = this.state.w110 ^ this.state.w74;
        this.state.w74 = this.state.w111 & ~this.state.w74;
        this.state.w74 = this.state.w99 ^ this.state.w74;
        this.state.w112 = this.state.w74 ^ this.state.w112;
        // w74 is reused for (w86 & w103) & ~w89 once w112 has taken the previous chain; it is
        // XOR-ed with a new w80 a few lines below.
        this.state.w74 = this.state.w86 & this.state.w103;
        this.state.w74 = this.state.w74 & ~this.state.w89;
        // Seven steps: start from w88 ^ (w86 & ~w103), clear w89's bits, XOR w96, clear w105's
        // bits, XOR w80, then OR in w113; w80 and w96 still hold the w2-based values from above.
        this.state.w99 = this.state.w86 & ~this.state.w103;
        this.state.w99 = this.state.w88 ^ this.state.w99;
        this.state.w99 = this.state.w99 & ~this.state.w89;
        this.state.w99 = this.state.w96 ^ this.state.w99;
        this.state.w99 = this.state.w99 & ~this.state.w105;
        this.state.w99 = this.state.w80 ^ this.state.w99;
        this.state.w99 = this.state.w113 | this.state.w99;
        // w80 is free once the w99 chain has read it; the new w86 & w107 is XOR-ed into w94, which
        // is then masked by w111.
        this.state.w80 = this.state.w86 & this.state.w107;
        this.state.w94 = this.state.w80 ^ this.state.w94;
        this.state.w94 = this.state.w111 & this.state.w94;
        // A third w80, w114 ^ (w86 & ~w2), feeds both w96 (as w89 | w80) and w74 on the next two
        // lines.
        this.state.w80 = this.state.w86 & ~this.state.w2;
        this.state.w80 = this.state.w114 ^ this.state.w80;
        this.state.w96 = this.state.w89 | this.state.w80;
        this.state.w74 = this.state.w80 ^ this.state.w74;
        // w115 = w93 ^ ((w116 ^ (w115 | w86)) & ~w97); w93 must still hold its w94-based value
        // when it is read here.
        this.state.w115 = this.state.w115 | this.state.w86;
        this.state.w115 = this.state.w116 ^ this.state.w115;
        this.state.w115 = this.state.w115 & ~this.state.w97;
        this.state.w115 = this.state.w93 ^ this.state.w115;
        // w93 is rewritten only after w115 has used it; the new value drives the w62 chain, which
        // ends with an OR of w113.
        this.state.w93 = this.state.w86 & this.state.w2;
        this.state.w93 = this.state.w114 ^ this.state.w93;
        this.state.w62 = this.state.w93 ^ this.state.w62;
        this.state.w62 = this.state.w105 | this.state.w62;
        this.state.w62 = this.state.w58 ^ this.state.w62;
        this.state.w62 = this.state.w62 | this.state.w113;
        // w58 is free again after the w62 chain read it, and is set to w114 ^ (w86 & w90).
        this.state.w58 = this.state.w86 & this.state.w90;
        this.state.w58 = this.state.w114 ^ this.state.w58;
        // w117 enters as incoming, is combined with w118 and folded into w95, then the word is
        // reused for w90 ^ (w86 & ~w114).
        this.state.w117 = this.state.w86 & this.state.w117;
        this.state.w117 = this.state.w118 ^ this.state.w117;
        this.state.w95 = this.state.w117 ^ this.state.w95;
        this.state.w117 = this.state.w86 & ~this.state.w114;
        this.state.w117 = this.state.w90 ^ this.state.w117;
        // This second w117 reaches w119 by XOR and also w72, which still holds (w86 & w88) & ~w89
        // from above.
        this.state.w119 = this.state.w117 ^ this.state.w119;
        this.state.w72 = this.state.w117 ^ this.state.w72;
        this.state.w72 = this.state.w72 & ~this.state.w105;
        // w98 has only been read so far, so this OR uses its incoming value; the chain ends with
        // w95 and is folded into w120.
        this.state.w98 = this.state.w98 | this.state.w86;
        this.state.w98 = this.state.w118 ^ this.state.w98;
        this.state.w98 = this.state.w97 | this.state.w98;
        this.state.w98 = this.state.w100 ^ this.state.w98;
        this.state.w98 = this.state.w111 & this.state.w98;
        this.state.w98 = this.state.w95 ^ this.state.w98;
        this.state.w120 = this.state.w98 ^ this.state.w120;
        // w98 is reused for w104 ^ (w86 & w103), which must read the old w104 before the next line
        // replaces it.
        this.state.w98 = this.state.w86 & this.state.w103;
        this.state.w98 = this.state.w104 ^ this.state.w98;
        // Keeps w89's bits where the new w98 is 0, then XORs w117, clears w105's bits, XORs w74
        // and ORs in w113.
        this.state.w104 = this.state.w89 & ~this.state.w98;
        this.state.w104 = this.state.w117 ^ this.state.w104;
        this.state.w104 = this.state.w104 & ~this.state.w105;
        this.state.w104 = this.state.w74 ^ this.state.w104;
        this.state.w104 = this.state.w113 | this.state.w104;
        // The same w98 is reused once more: w89 | w98, XOR w61, OR w105, XOR w119, then clear
        // w113's bits.
        this.state.w98 = this.state.w89 | this.state.w98;
        this.state.w98 = this.state.w61 ^ this.state.w98;
        this.state.w98 = this.state.w105 | this.state.w98;
        this.state.w98 = this.state.w119 ^ this.state.w98;
        this.state.w98 = this.state.w98 & ~this.state.w113;
        // w119 has been consumed by the w98 chain, so it now takes w58 ^ (w89 | (w86 & ~w87)); w87
        // is still incoming here.
        this.state.w119 = this.state.w86 & ~this.state.w87;
        this.state.w119 = this.state.w89 | this.state.w119;
        this.state.w119 = this.state.w58 ^ this.state.w119;
        // Three XORs in a row: w82 absorbs w119, w99 absorbs that w82, and w121 absorbs that w99,
        // so w121 changes by the XOR of w119 with the previous w82 and w99.
        this.state.w82 = this.state.w119 ^ this.state.w82;
        this.state.w99 = this.state.w82 ^ this.state.w99;
        this.state.w121 = this.state.w99 ^ this.state.w121;
        // The following words are rebuilt from the updated w121 with w79 and w6; they overwrite
        // w99, w82, w119, w58, w61 and w74, whose previous values have each been consumed above.
        this.state.w99 = this.state.w121 ^ this.state.w79;
        this.state.w82 = this.state.w99 & ~this.state.w6;
        // w119 and w61 are computed identically as w79 & ~w121 and kept in separate words for
        // later use.
        this.state.w119 = this.state.w79 & ~this.state.w121;
        this.state.w58 = this.state.w119 & this.state.w6;
        this.state.w61 = this.state.w79 & ~this.state.w121;
        // w121 ^ (w79 & w121) equals w121 & ~w79: with w121 = 1100 and w79 = 1010 this is 0100.
        this.state.w74 = this.state.w79 & this.state.w121;
        this.state.w74 = this.state.w121 ^ this.state.w74;
        this.state.w82 = this.state.w74 ^ this.state.w82;
        this.state.w82 = this.state.w41 & ~this.state.w82;
        // w108 has only been read so far, so this uses its incoming value; the chain nests w107,
        // w97, w106, w111 and w115 and is folded into w122.
        this.state.w108 = this.state.w86 & ~this.state.w108;
        this.state.w108 = this.state.w107 ^ this.state.w108;
        this.state.w108 = this.state.w97 | this.state.w108;
        this.state.w108 = this.state.w106 ^ this.state.w108;
        this.state.w108 = this.state.w111 & ~this.state.w108;
        this.state.w108 = this.state.w115 ^ this.state.w108;
        this.state.w122 = this.state.w108 ^ this.state.w122;
        // The steps from here to the w59 update combine w122 with words left by the first group,
        // masking with w71 and w41; three results are folded into w123, w125 and w59.
        this.state.w3 = this.state.w3 & this.state.w122;
        this.state.w3 = this.state.w10 ^ this.state.w3;
        this.state.w3 = this.state.w71 & ~this.state.w3;
        // w16 still holds w8 & ~(w6 & ~w4) here; OR-ing in w122 and XOR-ing w10 gives the term
        // that updates w24.
        this.state.w16 = this.state.w122 | this.state.w16;
        this.state.w16 = this.state.w10 ^ this.state.w16;
        this.state.w24 = this.state.w16 ^ this.state.w24;
        // w14 is still w8 & ~w4 from the first group, and w20 still holds (w6 | w4) XOR its
        // incoming value.
        this.state.w14 = this.state.w14 & ~this.state.w122;
        this.state.w14 = this.state.w20 ^ this.state.w14;
        this.state.w14 = this.state.w71 & this.state.w14;
        this.state.w16 = this.state.w17 & this.state.w122;
        this.state.w16 = this.state.w12 ^ this.state.w16;
        this.state.w3 = this.state.w16 ^ this.state.w3;
        // w24 (now w16 XOR the w71-masked term) supplies the outer XOR; the combined value is
        // folded into w123.
        this.state.w3 = this.state.w41 & ~this.state.w3;
        this.state.w3 = this.state.w24 ^ this.state.w3;
        this.state.w123 = this.state.w3 ^ this.state.w123;
        // w3 is free after w123 has absorbed it and now holds w6 ^ (w122 & w20), read by the w22
        // chain below.
        this.state.w3 = this.state.w122 & this.state.w20;
        this.state.w3 = this.state.w6 ^ this.state.w3;
        // w26 still holds w22 ^ w8 from the first group; w124 is read nowhere else in this method.
        this.state.w26 = this.state.w122 & ~this.state.w26;
        this.state.w26 = this.state.w124 ^ this.state.w26;
        this.state.w26 = this.state.w71 & ~this.state.w26;
        this.state.w22 = this.state.w22 & this.state.w122;
        this.state.w22 = this.state.w19 ^ this.state.w22;
        this.state.w22 = this.state.w71 & ~this.state.w22;
        this.state.w22 = this.state.w3 ^ this.state.w22;
        // w3 is reused again after w22 has read it; w21 still holds (w8 & ~w4) ^ (w4 & ~w6) from
        // the first group.
        this.state.w3 = this.state.w21 & this.state.w122;
        this.state.w3 = this.state.w23 ^ this.state.w3;
        this.state.w3 = this.state.w71 & this.state.w3;
        // w23 is replaced only after the previous step has read it, and w13 still holds w6 ^ w4 ^
        // w8 from the first group.
        this.state.w23 = this.state.w122 | this.state.w6;
        this.state.w23 = this.state.w13 ^ this.state.w23;
        this.state.w19 = this.state.w122 & ~this.state.w13;
        this.state.w19 = this.state.w9 ^ this.state.w19;
        this.state.w19 = this.state.w71 & this.state.w19;
        this.state.w19 = this.state.w23 ^ this.state.w19;
        this.state.w25 = this.state.w25 & ~this.state.w122;
        this.state.w25 = this.state.w20 ^ this.state.w25;
        // w17 has already been used by the w16 term above, so it can be recast as w6 ^ (w122 &
        // ~w17).
        this.state.w17 = this.state.w122 & ~this.state.w17;
        this.state.w17 = this.state.w6 ^ this.state.w17;
        this.state.w26 = this.state.w17 ^ this.state.w26;
        this.state.w26 = this.state.w41 & ~this.state.w26;
        this.state.w26 = this.state.w19 ^ this.state.w26;
        // Unlike its neighbours, this result is not XOR-ed into a long-lived word; w26 is kept as
        // is and later paired with w137 and w166.
        this.state.w26 = this.state.w26 ^ this.state.w111;
        this.state.w15 = this.state.w122 & ~this.state.w15;
        this.state.w15 = this.state.w13 ^ this.state.w15;
        this.state.w14 = this.state.w15 ^ this.state.w14;
        // w7 still holds w8 & w4 & w6 from the first group; combined with w122 and w11 it yields
        // the term that joins w3 before w125 is updated.
        this.state.w7 = this.state.w7 & this.state.w122;
        this.state.w7 = this.state.w11 ^ this.state.w7;
        this.state.w3 = this.state.w7 ^ this.state.w3;
        this.state.w3 = this.state.w41 & ~this.state.w3;
        this.state.w3 = this.state.w22 ^ this.state.w3;
        this.state.w125 = this.state.w3 ^ this.state.w125;
        // Seven steps ending in the XOR into w59; w59 is written only here, so its earlier reads
        // as an OR or AND-NOT mask saw the incoming value and the later ones see this update.
        this.state.w21 = this.state.w21 & this.state.w122;
        this.state.w21 = this.state.w18 ^ this.state.w21;
        this.state.w21 = this.state.w71 & ~this.state.w21;
        this.state.w21 = this.state.w25 ^ this.state.w21;
        this.state.w21 = this.state.w41 & this.state.w21;
        this.state.w21 = this.state.w14 ^ this.state.w21;
        this.state.w59 = this.state.w21 ^ this.state.w59;
        // w101 was read above only while incoming; its new value (w102 ^ (w86 & ~w101)) & ~w97 is
        // combined with w65 later.
        this.state.w101 = this.state.w86 & ~this.state.w101;
        this.state.w101 = this.state.w102 ^ this.state.w101;
        this.state.w101 = this.state.w101 & ~this.state.w97;
        // w102 is rewritten after its two reads above; this step ANDs with w89, keeping its bits,
        // where neighbouring terms clear them.
        this.state.w102 = this.state.w86 & ~this.state.w103;
        this.state.w102 = this.state.w114 ^ this.state.w102;
        this.state.w102 = this.state.w102 & this.state.w89;
        this.state.w102 = this.state.w84 ^ this.state.w102;
        // w84 is reused for w92 ^ (w86 & ~w2); the incoming w92 must be read here before the w92
        // chain below overwrites it.
        this.state.w84 = this.state.w86 & ~this.state.w2;
        this.state.w84 = this.state.w92 ^ this.state.w84;
        // Four chained XORs feed w43, which changes by the previous w84 ^ w96 ^ w72 ^ w98; w43 was
        // the AND-NOT mask at w42's first update.
        this.state.w96 = this.state.w84 ^ this.state.w96;
        this.state.w72 = this.state.w96 ^ this.state.w72;
        this.state.w98 = this.state.w72 ^ this.state.w98;
        this.state.w43 = this.state.w98 ^ this.state.w43;
        // w92 = w102 ^ ((w80 ^ (w89 | (w103 ^ (w86 & w92)))) & ~w105), using the w102 and w80 just
        // built.
        this.state.w92 = this.state.w86 & this.state.w92;
        this.state.w92 = this.state.w103 ^ this.state.w92;
        this.state.w92 = this.state.w89 | this.state.w92;
        this.state.w92 = this.state.w80 ^ this.state.w92;
        this.state.w92 = this.state.w92 & ~this.state.w105;
        this.state.w92 = this.state.w102 ^ this.state.w92;
        // The w104 chain result absorbs w92 and flows into w126; both words are then reused as
        // w126-based terms.
        this.state.w104 = this.state.w92 ^ this.state.w104;
        this.state.w126 = this.state.w104 ^ this.state.w126;
        this.state.w104 = this.state.w126 | this.state.w127;
        this.state.w92 = this.state.w128 & ~this.state.w126;
        // w87 leaves its incoming value here; the w85 and w62 words built above then chain by XOR
        // into w130.
        this.state.w87 = this.state.w86 & ~this.state.w87;
        this.state.w87 = this.state.w129 ^ this.state.w87;
        this.state.w85 = this.state.w87 ^ this.state.w85;
        this.state.w85 = this.state.w105 | this.state.w85;
        this.state.w85 = this.state.w91 ^ this.state.w85;
        this.state.w62 = this.state.w85 ^ this.state.w62;
        this.state.w130 = this.state.w62 ^ this.state.w130;
        // Everything from here to the w65 rewrite is a function of the new w130 and earlier words
        // (w66, w35, w65, w51, w60, w63, w64, w4, w5), and many earlier words are reused as
        // destinations.
        this.state.w62 = this.state.w130 & ~this.state.w66;
        // w130 & w66 is kept in four separate words (w85, w87, w11, w23), three of which are
        // immediately XOR-ed with different words.
        this.state.w85 = this.state.w130 & this.state.w66;
        this.state.w85 = this.state.w35 ^ this.state.w85;
        // w65 here still holds w66 & w35, so w91 is w130 & w66 & w35.
        this.state.w91 = this.state.w130 & this.state.w65;
        this.state.w87 = this.state.w130 & this.state.w66;
        this.state.w87 = this.state.w51 ^ this.state.w87;
        this.state.w129 = this.state.w4 & ~this.state.w130;
        this.state.w102 = this.state.w130 & ~this.state.w5;
        this.state.w80 = this.state.w130 & this.state.w60;
        this.state.w80 = this.state.w65 ^ this.state.w80;
        this.state.w98 = this.state.w130 & ~this.state.w66;
        this.state.w98 = this.state.w65 ^ this.state.w98;
        this.state.w72 = this.state.w130 & ~this.state.w35;
        this.state.w72 = this.state.w51 ^ this.state.w72;
        this.state.w96 = this.state.w64 ^ this.state.w130;
        // w84 = w130 | w4 and then w114 = w84 & ~w4, which equals w130 & ~w4: with w130 = 1100 and
        // w4 = 1010, w84 is 1110 and w114 is 0100.
        this.state.w84 = this.state.w130 | this.state.w4;
        this.state.w114 = this.state.w84 & ~this.state.w4;
        this.state.w21 = this.state.w5 | this.state.w84;
        this.state.w14 = this.state.w84 & ~this.state.w5;
        // w18 = w4 & ~(w130 & w4) equals w4 & ~w130, the mirror image of w114.
        this.state.w25 = this.state.w130 & this.state.w4;
        this.state.w18 = this.state.w4 & ~this.state.w25;
        this.state.w3 = this.state.w18 & ~this.state.w5;
        this.state.w22 = this.state.w5 | this.state.w18;
        this.state.w7 = this.state.w51 ^ this.state.w130;
        this.state.w11 = this.state.w130 & this.state.w66;
        this.state.w15 = this.state.w130 ^ this.state.w4;
        this.state.w13 = this.state.w130 & ~this.state.w65;
        this.state.w13 = this.state.w66 ^ this.state.w13;
        // Keeps w130's bits where the current w64 (w66 & ~w35) is 0, after w96 has already read
        // that w64.
        this.state.w64 = this.state.w130 & ~this.state.w64;
        this.state.w64 = this.state.w35 ^ this.state.w64;
        this.state.w19 = this.state.w130 & this.state.w60;
        this.state.w19 = this.state.w66 ^ this.state.w19;
        // Two AND-NOTs give w130 & ~w4 & ~w5, i.e. w114 with w5's bits also cleared.
        this.state.w17 = this.state.w130 & ~this.state.w4;
        this.state.w17 = this.state.w17 & ~this.state.w5;
        this.state.w20 = this.state.w130 & this.state.w63;
        this.state.w20 = this.state.w65 ^ this.state.w20;
        this.state.w23 = this.state.w130 & this.state.w66;
        this.state.w23 = this.state.w65 ^ this.state.w23;
        // w65 is overwritten only after its last reads as w66 & w35; the new value carries w110
        // and w103 into w131.
        this.state.w65 = this.state.w86 & ~this.state.w103;
        this.state.w65 = this.state.w110 ^ this.state.w65;
        this.state.w101 = this.state.w65 ^ this.state.w101;
        this.state.w94 = this.state.w101 ^ this.state.w94;
        this.state.w131 = this.state.w94 ^ this.state.w131;
        // With w131 updated, the following steps mask the w130-block words by w131 and w132 and
        // gate them with w133, producing terms folded into w134, w135, w136 and w137.
        this.state.w94 = this.state.w131 & ~this.state.w66;
        this.state.w94 = this.state.w85 ^ this.state.w94;
        this.state.w19 = this.state.w19 & ~this.state.w131;
        this.state.w19 = this.state.w7 ^ this.state.w19;
        this.state.w7 = this.state.w91 & ~this.state.w131;
        this.state.w7 = this.state.w35 ^ this.state.w7;
        this.state.w7 = this.state.w7 & ~this.state.w132;
        this.state.w20 = this.state.w20 & ~this.state.w131;
        this.state.w20 = this.state.w11 ^ this.state.w20;
        this.state.w51 = this.state.w51 | this.state.w131;
        this.state.w51 = this.state.w87 ^ this.state.w51;
        this.state.w51 = this.state.w51 & ~this.state.w132;
        this.state.w87 = this.state.w23 & ~this.state.w131;
        this.state.w87 = this.state.w60 ^ this.state.w87;
        this.state.w87 = this.state.w87 & ~this.state.w132;
        this.state.w60 = this.state.w63 & ~this.state.w131;
        this.state.w60 = this.state.w23 ^ this.state.w60;
        this.state.w60 = this.state.w60 & ~this.state.w132;
        this.state.w60 = this.state.w20 ^ this.state.w60;
        // Gated by w133, this w60 joins the w72 chain and is folded into w134 before the word is
        // reused.
        this.state.w60 = this.state.w133 & ~this.state.w60;
        this.state.w20 = this.state.w131 & ~this.state.w66;
        this.state.w20 = this.state.w63 ^ this.state.w20;
        this.state.w63 = this.state.w80 & ~this.state.w131;
        this.state.w63 = this.state.w64 ^ this.state.w63;
        this.state.w87 = this.state.w63 ^ this.state.w87;
        this.state.w87 = this.state.w133 & ~this.state.w87;
        this.state.w63 = this.state.w81 & ~this.state.w131;
        this.state.w64 = this.state.w131 | this.state.w96;
        this.state.w64 = this.state.w64 & ~this.state.w132;
        // w72 still holds w51 ^ (w130 & ~w35); it is ORed with w131, XOR-ed with w98, then ORed
        // with w132, so bits set in w132 are 1 before the XOR with w94.
        this.state.w72 = this.state.w72 | this.state.w131;
        this.state.w72 = this.state.w98 ^ this.state.w72;
        this.state.w72 = this.state.w132 | this.state.w72;
        this.state.w72 = this.state.w94 ^ this.state.w72;
        this.state.w60 = this.state.w72 ^ this.state.w60;
        this.state.w134 = this.state.w60 ^ this.state.w134;
        // w62 still holds w130 & ~w66 here, so this term is w131 & w130 & ~w66 before w132's bits
        // are cleared.
        this.state.w60 = this.state.w131 & this.state.w62;
        this.state.w60 = this.state.w60 & ~this.state.w132;
        this.state.w60 = this.state.w20 ^ this.state.w60;
        this.state.w60 = this.state.w133 & ~this.state.w60;
        this.state.w20 = this.state.w13 & ~this.state.w131;
        this.state.w20 = this.state.w85 ^ this.state.w20;
        this.state.w64 = this.state.w20 ^ this.state.w64;
        this.state.w87 = this.state.w64 ^ this.state.w87;
        this.state.w135 = this.state.w87 ^ this.state.w135;
        // Keeps w131's bits where w91 (w130 & w66 & w35) is 0, then XORs w13.
        this.state.w91 = this.state.w131 & ~this.state.w91;
        this.state.w91 = this.state.w13 ^ this.state.w91;
        this.state.w7 = this.state.w91 ^ this.state.w7;
        this.state.w96 = this.state.w131 & ~this.state.w96;
        this.state.w96 = this.state.w85 ^ this.state.w96;
        this.state.w51 = this.state.w96 ^ this.state.w51;
        this.state.w51 = this.state.w133 & ~this.state.w51;
        this.state.w51 = this.state.w7 ^ this.state.w51;
        this.state.w136 = this.state.w51 ^ this.state.w136;
        // Last use of the w130-block w62 before it becomes w26 ^ w137; this chain ends in w137.
        this.state.w62 = this.state.w131 & this.state.w62;
        this.state.w62 = this.state.w80 ^ this.state.w62;
        this.state.w62 = this.state.w132 | this.state.w62;
        this.state.w62 = this.state.w19 ^ this.state.w62;
        this.state.w60 = this.state.w62 ^ this.state.w60;
        this.state.w137 = this.state.w60 ^ this.state.w137;
        // The next words depend only on w26 and w137. w80 ends equal to w60, and w7 and w96 both
        // equal w137 & w26: with w26 = 1100 and w137 = 1010, w19 is 0100, w80 = w60 = 1110, w51 is
        // 0010 and w7 = w96 = 1000.
        this.state.w60 = this.state.w26 | this.state.w137;
        this.state.w62 = this.state.w26 ^ this.state.w137;
        this.state.w19 = this.state.w26 & ~this.state.w137;
        this.state.w80 = this.state.w19 | this.state.w137;
        this.state.w51 = this.state.w137 & ~this.state.w26;
        this.state.w7 = this.state.w137 & ~this.state.w51;
        this.state.w96 = this.state.w137 & this.state.w26;
        // A new group starts from w42 (cleared by w43 at the start) and the incoming w138, w139,
        // w83, w140 and w141, leading into w142.
        this.state.w138 = this.state.w42 ^ this.state.w138;
        this.state.w139 = this.state.w138 ^ this.state.w139;
        this.state.w139 = this.state.w83 & ~this.state.w139;
        this.state.w139 = this.state.w140 ^ this.state.w139;
        this.state.w141 = this.state.w139 ^ this.state.w141;
        this.state.w142 = this.state.w141 ^ this.state.w142;
        // After the next two steps w139 and w141 hold the same value, w142 & ~w97 & ~w143, and
        // each is later changed differently.
        this.state.w141 = this.state.w142 & ~this.state.w97;
        this.state.w139 = this.state.w141 & ~this.state.w143;
        this.state.w141 = this.state.w141 & ~this.state.w143;
        this.state.w140 = this.state.w97 | this.state.w142;
        // w140 ^ (w143 | w140) equals w143 & ~w140: with w143 = 0110 and w140 = 0011, the OR is
        // 0111 and the XOR 0100.
        this.state.w138 = this.state.w143 | this.state.w140;
        this.state.w138 = this.state.w140 ^ this.state.w138;
        // w144 absorbs that term and is ORed with w145, then later XOR-ed with a w111-masked term
        // and cleared by w147.
        this.state.w144 = this.state.w138 ^ this.state.w144;
        this.state.w144 = this.state.w145 | this.state.w144;
        this.state.w138 = this.state.w140 & ~this.state.w97;
        this.state.w138 = this.state.w143 | this.state.w138;
        this.state.w141 = this.state.w140 ^ this.state.w141;
        // Keeps w111's bits where w141 (w140 XOR the masked w142 term) is 0, then XORs w97 before
        // the result enters w146.
        this.state.w141 = this.state.w111 & ~this.state.w141;
        this.state.w141 = this.state.w97 ^ this.state.w141;
        this.state.w146 = this.state.w141 ^ this.state.w146;
        this.state.w146 = this.state.w147 | this.state.w146;
        // w141 is reused for w97 & ~w142 and feeds w148 and, after clearing w143's bits and
        // XOR-ing w140, w149.
        this.state.w141 = this.state.w97 & ~this.state.w142;
        this.state.w148 = this.state.w141 ^ this.state.w148;
        this.state.w148 = this.state.w111 & this.state.w148;
        this.state.w144 = this.state.w148 ^ this.state.w144;
        this.state.w144 = this.state.w144 & ~this.state.w147;
        this.state.w148 = this.state.w141 & ~this.state.w143;
        this.state.w148 = this.state.w148 & ~this.state.w111;
        this.state.w148 = this.state.w145 | this.state.w148;
        this.state.w141 = this.state.w141 & ~this.state.w143;
        this.state.w141 = this.state.w140 ^ this.state.w141;
        this.state.w149 = this.state.w141 ^ this.state.w149;
        this.state.w149 = this.state.w145 | this.state.w149;
        // w141 becomes w142 ^ w97; from it w42 is rebuilt as w140 ^ (w143 | w141), replacing the
        // value cleared by w43 at the start.
        this.state.w141 = this.state.w142 ^ this.state.w97;
        this.state.w42 = this.state.w143 | this.state.w141;
        this.state.w42 = this.state.w140 ^ this.state.w42;
        this.state.w85 = this.state.w111 & ~this.state.w42;
        this.state.w139 = this.state.w141 ^ this.state.w139;
        this.state.w139 = this.state.w111 | this.state.w139;
        // w91 = w142 & w97 seeds w150, w13 and w151 below, each first ORed with w145.
        this.state.w91 = this.state.w142 & this.state.w97;
        this.state.w150 = this.state.w91 ^ this.state.w150;
        this.state.w150 = this.state.w145 | this.state.w150;
        this.state.w13 = this.state.w91 & ~this.state.w143;
        this.state.w13 = this.state.w140 ^ this.state.w13;
        this.state.w13 = this.state.w145 | this.state.w13;
        // w91 ^ (w143 | w91) equals w143 & ~w91, the same pattern as the w138 step above.
        this.state.w87 = this.state.w143 | this.state.w91;
        this.state.w87 = this.state.w91 ^ this.state.w87;
        this.state.w151 = this.state.w87 ^ this.state.w151;
        this.state.w151 = this.state.w145 | this.state.w151;
        this.state.w87 = this.state.w91 & this.state.w111;
        this.state.w64 = this.state.w143 | this.state.w91;
        this.state.w64 = this.state.w141 ^ this.state.w64;
        this.state.w87 = this.state.w64 ^ this.state.w87;
        this.state.w148 = this.state.w87 ^ this.state.w148;
        // w87 is reused for w97 & ~w91, which equals w97 & ~w142; w64 and w20 both start from w143
        // | w87.
        this.state.w87 = this.state.w97 & ~this.state.w91;
        this.state.w64 = this.state.w143 | this.state.w87;
        this.state.w64 = this.state.w111 & ~this.state.w64;
        this.state.w20 = this.state.w143 | this.state.w87;
        this.state.w20 = this.state.w140 ^ this.state.w20;
        this.state.w64 = this.state.w20 ^ this.state.w64;
        this.state.w13 = this.state.w64 ^ this.state.w13;
        this.state.w13 = this.state.w13 & ~this.state.w147;
        // w138 here is w143 | (w140 & ~w97) from above; the chain passes through w152, w150 and
        // w146 into w153.
        this.state.w138 = this.state.w87 ^ this.state.w138;
        this.state.w152 = this.state.w138 ^ this.state.w152;
        this.state.w150 = this.state.w152 ^ this.state.w150;
        this.state.w146 = this.state.w150 ^ this.state.w146;
        this.state.w153 = this.state.w146 ^ this.state.w153;
        // The words below combine the new w153 with the w130-block words (w114, w84, w25, w15,
        // w129, w18) and w5, gated by w66 and w8.
        this.state.w146 = this.state.w114 ^ this.state.w153;
        // w5 | w146 and w146 & ~w5 (as w146 ^ (w146 & w5)) are both taken from the same w146
        // before it is reused.
        this.state.w150 = this.state.w5 | this.state.w146;
        this.state.w152 = this.state.w146 & this.state.w5;
        this.state.w152 = this.state.w146 ^ this.state.w152;
        this.state.w152 = this.state.w66 & ~this.state.w152;
        this.state.w146 = this.state.w153 & ~this.state.w25;
        this.state.w146 = this.state.w84 ^ this.state.w146;
        this.state.w102 = this.state.w146 ^ this.state.w102;
        this.state.w102 = this.state.w66 & ~this.state.w102;
        this.state.w87 = this.state.w153 & this.state.w15;
        this.state.w87 = this.state.w84 ^ this.state.w87;
        this.state.w87 = this.state.w5 | this.state.w87;
        this.state.w64 = this.state.w153 & ~this.state.w84;
        this.state.w64 = this.state.w129 ^ this.state.w64;
        this.state.w150 = this.state.w64 ^ this.state.w150;
        this.state.w150 = this.state.w66 & ~this.state.w150;
        this.state.w64 = this.state.w153 & this.state.w130;
        this.state.w87 = this.state.w64 ^ this.state.w87;
        this.state.w150 = this.state.w87 ^ this.state.w150;
        // Gating by w8 keeps only bits where w8 is 1; w8 is never written in this method.
        this.state.w150 = this.state.w8 & this.state.w150;
        this.state.w87 = this.state.w153 & ~this.state.w25;
        this.state.w87 = this.state.w129 ^ this.state.w87;
        this.state.w17 = this.state.w87 ^ this.state.w17;
        this.state.w102 = this.state.w17 ^ this.state.w102;
        this.state.w102 = this.state.w8 & this.state.w102;
        this.state.w17 = this.state.w153 & this.state.w130;
        this.state.w17 = this.state.w4 ^ this.state.w17;
        this.state.w3 = this.state.w17 ^ this.state.w3;
        this.state.w3 = this.state.w66 & this.state.w3;
        this.state.w17 = this.state.w153 & ~this.state.w84;
        this.state.w17 = this.state.w114 ^ this.state.w17;
        this.state.w3 = this.state.w17 ^ this.state.w3;
        this.state.w3 = this.state.w8 & ~this.state.w3;
        this.state.w15 = this.state.w153 & ~this.state.w15;
        this.state.w15 = this.state.w25 ^ this.state.w15;
        this.state.w14 = this.state.w15 ^ this.state.w14;
        this.state.w15 = this.state.w153 & this.state.w84;
        this.state.w15 = this.state.w18 ^ this.state.w15;
        this.state.w22 = this.state.w15 ^ this.state.w22;
        this.state.w22 = this.state.w66 & this.state.w22;
        // w0 still holds w5 | w4 from the first group; it absorbs w15 and is passed through w1
        // into w3, which ends XOR-ed with w143.
        this.state.w0 = this.state.w15 ^ this.state.w0;
        this.state.w1 = this.state.w0 ^ this.state.w1;
        this.state.w3 = this.state.w1 ^ this.state.w3;
        this.state.w3 = this.state.w3 ^ this.state.w143;
        // (w153 & w130) ^ w130 is w130 & ~w153; the result keeps only bits also set in w5 before
        // the w66 gating.
        this.state.w1 = this.state.w153 & this.state.w130;
        this.state.w1 = this.state.w130 ^ this.state.w1;
        this.state.w1 = this.state.w1 & this.state.w5;
        this.state.w1 = this.state.w66 & ~this.state.w1;
        this.state.w1 = this.state.w14 ^ this.state.w1;
        this.state.w14 = this.state.w153 & ~this.state.w84;
        this.state.w14 = this.state.w84 ^ this.state.w14;
        this.state.w21 = this.state.w14 ^ this.state.w21;
        this.state.w21 = this.state.w66 & this.state.w21;
        this.state.w21 = this.state.w8 & ~this.state.w21;
        this.state.w21 = this.state.w1 ^ this.state.w21;
        // w38 is updated here by XOR; its only earlier read, as the AND-NOT mask for w36, saw the
        // incoming value.
        this.state.w38 = this.state.w21 ^ this.state.w38;
        // w21, w1 and w14 are all set to w38 & ~w135 and are changed separately further down.
        this.state.w21 = this.state.w38 & ~this.state.w135;
        this.state.w1 = this.state.w38 & ~this.state.w135;
        this.state.w14 = this.state.w38 & ~this.state.w135;
        // w38 ^ (w135 | w38) is w135 & ~w38: for w135 = 1100 and w38 = 1010 it gives 0100.
        this.state.w84 = this.state.w135 | this.state.w38;
        this.state.w84 = this.state.w38 ^ this.state.w84;
        this.state.w0 = this.state.w135 | this.state.w38;
        // w15 is reused as w114 ^ (w153 & ~w130); it reaches w56 through w114, w22 and w102 in the
        // next steps.
        this.state.w15 = this.state.w153 & ~this.state.w130;
        this.state.w15 = this.state.w114 ^ this.state.w15;
        this.state.w114 = this.state.w15 ^ this.state.w5;
        this.state.w22 = this.state.w114 ^ this.state.w22;
        this.state.w102 = this.state.w22 ^ this.state.w102;
        // w56 was read earlier only while incoming, in the w55 rebuild; here it is updated and
        // then paired with w136.
        this.state.w56 = this.state.w102 ^ this.state.w56;
        // The words below depend only on w56 and w136: w25 equals w136 & w56, since w136 & ~(w136
        // & ~w56) keeps the shared bits, and w87 equals w136 | w56, the same as w102.
        this.state.w102 = this.state.w136 | this.state.w56;
        this.state.w22 = this.state.w56 & this.state.w136;
        this.state.w114 = this.state.w56 ^ this.state.w136;
        this.state.w18 = this.state.w136 & ~this.state.w56;
        this.state.w25 = this.state.w136 & ~this.state.w18;
        this.state.w17 = this.state.w56 & ~this.state.w136;
        this.state.w87 = this.state.w136 | this.state.w17;
        // w15 (still w114 ^ (w153 & ~w130)) takes an OR of w5 and an XOR of w146, then travels by
        // XOR through w152 and w150 into w89.
        this.state.w15 = this.state.w5 | this.state.w15;
        this.state.w15 = this.state.w146 ^ this.state.w15;
        this.state.w152 = this.state.w15 ^ this.state.w152;
        this.state.w150 = this.state.w152 ^ this.state.w150;
        // w89 is written only here, so its many reads as a mask in the w86 group all saw the
        // incoming value.
        this.state.w89 = this.state.w150 ^ this.state.w89;
        // w138 is still w87 ^ (w143 | (w140 & ~w97)); ORed with w111 and XOR-ed with the rebuilt
        // w42, it then has w145's bits cleared.
        this.state.w138 = this.state.w111 | this.state.w138;
        this.state.w138 = this.state.w42 ^ this.state.w138;
        this.state.w138 = this.state.w138 & ~this.state.w145;
        // w91 (w142 & w97) ORed with w111 joins w151, which is ORed with w147 and XOR-ed with w148
        // before being folded into w83.
        this.state.w91 = this.state.w111 | this.state.w91;
        this.state.w151 = this.state.w91 ^ this.state.w151;
        this.state.w151 = this.state.w147 | this.state.w151;
        this.state.w151 = this.state.w148 ^ this.state.w151;
        this.state.w83 = this.state.w151 ^ this.state.w83;
        // With w83 updated, the following steps derive words from w83, w79, w154 and w78, many
        // wrapped in an OR of w155 or gated by w43 or w112.
        this.state.w151 = this.state.w83 & ~this.state.w79;
        // w151 = w83 & ~w79; clearing w154's bits and XOR-ing w83 back gives w148 = w83 & ~(w151 &
        // ~w154), since w151 only has bits inside w83.
        this.state.w148 = this.state.w151 & ~this.state.w154;
        this.state.w148 = this.state.w83 ^ this.state.w148;
        this.state.w91 = this.state.w78 | this.state.w148;
        this.state.w91 = this.state.w83 ^ this.state.w91;
        this.state.w91 = this.state.w155 | this.state.w91;
        // w111 and w42 are both set to w151 & ~w78; w42 changes next at the w64 XOR and w111 near
        // the w145 update.
        this.state.w111 = this.state.w151 & ~this.state.w78;
        this.state.w42 = this.state.w151 & ~this.state.w78;
        // w156 and w157 start from their incoming values; w157 is overwritten here only after w156
        // has read its old value.
        this.state.w156 = this.state.w83 & ~this.state.w156;
        this.state.w156 = this.state.w157 ^ this.state.w156;
        this.state.w157 = this.state.w43 & this.state.w156;
        this.state.w150 = this.state.w83 | this.state.w158;
        this.state.w150 = this.state.w150 & ~this.state.w43;
        this.state.w150 = this.state.w156 ^ this.state.w150;
        this.state.w156 = this.state.w79 & ~this.state.w83;
        this.state.w152 = this.state.w156 & ~this.state.w154;
        this.state.w15 = this.state.w152 & ~this.state.w78;
        this.state.w152 = this.state.w78 | this.state.w152;
        this.state.w159 = this.state.w83 | this.state.w159;
        this.state.w159 = this.state.w160 ^ this.state.w159;
        this.state.w157 = this.state.w159 ^ this.state.w157;
        // w159 = w79 | w83 is the base of many terms here; w64, w20 and w94 all start as w159 &
        // ~w154.
        this.state.w159 = this.state.w79 | this.state.w83;
        this.state.w146 = this.state.w154 | this.state.w159;
        this.state.w129 = this.state.w78 | this.state.w159;
        this.state.w129 = this.state.w159 ^ this.state.w129;
        // w64 gets w159 & ~w154 twice: the first copy is XOR-ed with w79 and absorbed by w42
        // before the word is reset.
        this.state.w64 = this.state.w159 & ~this.state.w154;
        this.state.w64 = this.state.w79 ^ this.state.w64;
        this.state.w42 = this.state.w64 ^ this.state.w42;
        this.state.w42 = this.state.w155 | this.state.w42;
        this.state.w64 = this.state.w159 & ~this.state.w154;
        this.state.w20 = this.state.w159 & ~this.state.w154;
        this.state.w140 = this.state.w159 & ~this.state.w83;
        this.state.w72 = this.state.w154 | this.state.w140;
        this.state.w72 = this.state.w151 ^ this.state.w72;
        this.state.w94 = this.state.w159 & ~this.state.w154;
        this.state.w94 = this.state.w78 | this.state.w94;
        this.state.w161 = this.state.w83 & this.state.w161;
        this.state.w161 = this.state.w43 & ~this.state.w161;
        // w98 = w79 & w83 feeds w23, w101, w15, w129 and w164; w23's first value also seeds w11
        // before w23 is ANDed with w78 and ORed with w155.
        this.state.w98 = this.state.w79 & this.state.w83;
        this.state.w23 = this.state.w98 & ~this.state.w154;
        this.state.w23 = this.state.w83 ^ this.state.w23;
        this.state.w11 = this.state.w78 | this.state.w23;
        this.state.w23 = this.state.w23 & this.state.w78;
        this.state.w23 = this.state.w83 ^ this.state.w23;
        this.state.w23 = this.state.w155 | this.state.w23;
        this.state.w101 = this.state.w83 & ~this.state.w98;
        this.state.w65 = this.state.w154 | this.state.w101;
        this.state.w65 = this.state.w159 ^ this.state.w65;
        this.state.w152 = this.state.w65 ^ this.state.w152;
        this.state.w91 = this.state.w152 ^ this.state.w91;
        this.state.w20 = this.state.w101 ^ this.state.w20;
        // w76 still holds w78 | w79 from the w48 group; this is its next read, after which it is
        // gated by w112 and joined with w42.
        this.state.w76 = this.state.w20 ^ this.state.w76;
        this.state.w76 = this.state.w76 & ~this.state.w155;
        this.state.w76 = this.state.w129 ^ this.state.w76;
        this.state.w76 = this.state.w112 & ~this.state.w76;
        this.state.w15 = this.state.w98 ^ this.state.w15;
        this.state.w129 = this.state.w98 & ~this.state.w154;
        this.state.w129 = this.state.w156 ^ this.state.w129;
        this.state.w156 = this.state.w154 | this.state.w83;
        this.state.w156 = this.state.w159 ^ this.state.w156;
        this.state.w156 = this.state.w78 & ~this.state.w156;
        this.state.w156 = this.state.w83 ^ this.state.w156;
        this.state.w156 = this.state.w156 & ~this.state.w155;
        // w162 and, further down, w168 are both cleared where w83 is 1, each from its incoming
        // value.
        this.state.w162 = this.state.w162 & ~this.state.w83;
        // w163 nests w164, w43, w165, w78 and w157 around w83 & w163 and is folded into w48; w164
        // and w165 are read here while still incoming.
        this.state.w163 = this.state.w83 & this.state.w163;
        this.state.w163 = this.state.w164 ^ this.state.w163;
        this.state.w163 = this.state.w43 & this.state.w163;
        this.state.w163 = this.state.w165 ^ this.state.w163;
        this.state.w163 = this.state.w78 | this.state.w163;
        this.state.w163 = this.state.w157 ^ this.state.w163;
        // w48 was the main selector of its group; its updated value now masks the w56/w136 terms
        // and the closing group.
        this.state.w48 = this.state.w163 ^ this.state.w48;
        this.state.w163 = this.state.w48 & ~this.state.w25;
        this.state.w163 = this.state.w56 ^ this.state.w163;
        this.state.w163 = this.state.w59 | this.state.w163;
        this.state.w157 = this.state.w48 & ~this.state.w17;
        // w165 = w79 ^ w83 is formed only after the w163 chain has read the incoming w165.
        this.state.w165 = this.state.w79 ^ this.state.w83;
        this.state.w164 = this.state.w165 & ~this.state.w154;
        this.state.w164 = this.state.w98 ^ this.state.w164;
        this.state.w11 = this.state.w164 ^ this.state.w11;
        this.state.w23 = this.state.w11 ^ this.state.w23;
        this.state.w146 = this.state.w165 ^ this.state.w146;
        this.state.w94 = this.state.w146 ^ this.state.w94;
        this.state.w42 = this.state.w94 ^ this.state.w42;
        this.state.w76 = this.state.w42 ^ this.state.w76;
        // w166 takes the w76 chain; the next words pair it with w26, w137 and their derived words
        // (w51, w19, w80, w60, w62, w96).
        this.state.w166 = this.state.w76 ^ this.state.w166;
        // w26 ^ (w166 & w26) is w26 & ~w166: with w26 = 1100 and w166 = 1010 this gives 0100.
        this.state.w76 = this.state.w166 & this.state.w26;
        this.state.w76 = this.state.w26 ^ this.state.w76;
        this.state.w42 = this.state.w60 ^ this.state.w166;
        this.state.w94 = this.state.w166 & this.state.w26;
        this.state.w94 = this.state.w137 ^ this.state.w94;
        this.state.w146 = this.state.w166 & this.state.w51;
        this.state.w11 = this.state.w166 & ~this.state.w26;
        this.state.w11 = this.state.w26 ^ this.state.w11;
        this.state.w164 = this.state.w166 & this.state.w137;
        this.state.w164 = this.state.w51 ^ this.state.w164;
        // w80 (w26 | w137) is read twice, by w98 and by its own update, before being overwritten,
        // so these steps cannot be reordered.
        this.state.w98 = this.state.w166 & this.state.w19;
        this.state.w98 = this.state.w80 ^ this.state.w98;
        this.state.w80 = this.state.w166 & this.state.w80;
        this.state.w80 = this.state.w96 ^ this.state.w80;
        this.state.w159 = this.state.w166 & ~this.state.w62;
        this.state.w159 = this.state.w51 ^ this.state.w159;
        this.state.w20 = this.state.w166 & ~this.state.w26;
        this.state.w20 = this.state.w137 ^ this.state.w20;
        this.state.w101 = this.state.w166 & ~this.state.w26;
        this.state.w101 = this.state.w19 ^ this.state.w101;
        this.state.w152 = this.state.w166 & this.state.w62;
        this.state.w152 = this.state.w62 ^ this.state.w152;
        this.state.w65 = this.state.w166 & ~this.state.w60;
        this.state.w65 = this.state.w96 ^ this.state.w65;
        // w96 is read by the w65 step above before being reset here to w19 ^ (w166 & w26).
        this.state.w96 = this.state.w166 & this.state.w26;
        this.state.w96 = this.state.w19 ^ this.state.w96;
        // w19 is reused for the w167 chain only after the w166 block has read w26 & ~w137 for the
        // last time.
        this.state.w19 = this.state.w165 & ~this.state.w154;
        this.state.w19 = this.state.w151 ^ this.state.w19;
        this.state.w111 = this.state.w19 ^ this.state.w111;
        this.state.w111 = this.state.w111 & ~this.state.w155;
        // Keeps w112's bits where the w155-cleared term is 0; the result later joins w156 before
        // w145 is updated.
        this.state.w111 = this.state.w112 & ~this.state.w111;
        this.state.w19 = this.state.w78 | this.state.w165;
        this.state.w19 = this.state.w148 ^ this.state.w19;
        this.state.w19 = this.state.w19 & ~this.state.w155;
        this.state.w19 = this.state.w15 ^ this.state.w19;
        this.state.w19 = this.state.w112 & this.state.w19;
        this.state.w19 = this.state.w91 ^ this.state.w19;
        this.state.w167 = this.state.w19 ^ this.state.w167;
        // w64 here is still the second copy of w159 & ~w154; it is XOR-ed with w165, ORed with w78
        // and XOR-ed with w72.
        this.state.w64 = this.state.w165 ^ this.state.w64;
        this.state.w64 = this.state.w78 | this.state.w64;
        this.state.w64 = this.state.w72 ^ this.state.w64;
        this.state.w156 = this.state.w64 ^ this.state.w156;
        this.state.w111 = this.state.w156 ^ this.state.w111;
        this.state.w145 = this.state.w111 ^ this.state.w145;
        this.state.w168 = this.state.w168 & ~this.state.w83;
        // w169 and w170 take incoming values gated by w83 and w43; w170 also absorbs w171 and w162
        // (cleared where w83 is 1) before the OR with w78.
        this.state.w169 = this.state.w83 & this.state.w169;
        this.state.w169 = this.state.w43 & this.state.w169;
        this.state.w170 = this.state.w83 & ~this.state.w170;
        this.state.w170 = this.state.w171 ^ this.state.w170;
        this.state.w170 = this.state.w43 & this.state.w170;
        this.state.w170 = this.state.w162 ^ this.state.w170;
        this.state.w170 = this.state.w78 | this.state.w170;
        // w172 nests w173, w43, w168 and w78 around w83 & w172, then XORs in w150 (from the w43
        // term above) before being folded into w86.
        this.state.w172 = this.state.w83 & this.state.w172;
        this.state.w172 = this.state.w173 ^ this.state.w172;
        this.state.w172 = this.state.w43 & this.state.w172;
        this.state.w172 = this.state.w168 ^ this.state.w172;
        this.state.w172 = this.state.w78 | this.state.w172;
        this.state.w172 = this.state.w150 ^ this.state.w172;
        // This is the second and last write to w86, so every read of it in the w86 group used the
        // earlier value.
        this.state.w86 = this.state.w172 ^ this.state.w86;
        // w172 is reused: w78 | w83, XOR w129, OR w155, then XOR with the w175 term, gated by w112
        // and folded into w105.
        this.state.w172 = this.state.w78 | this.state.w83;
        this.state.w172 = this.state.w129 ^ this.state.w172;
        this.state.w172 = this.state.w155 | this.state.w172;
        this.state.w174 = this.state.w83 & ~this.state.w174;
        this.state.w174 = this.state.w175 ^ this.state.w174;
        this.state.w175 = this.state.w154 | this.state.w83;
        this.state.w175 = this.state.w78 | this.state.w175;
        this.state.w175 = this.state.w140 ^ this.state.w175;
        this.state.w172 = this.state.w175 ^ this.state.w172;
        this.state.w172 = this.state.w112 & ~this.state.w172;
        this.state.w172 = this.state.w23 ^ this.state.w172;
        this.state.w105 = this.state.w172 ^ this.state.w105;
        // The words below depend only on w105, w38 and w135; w23 and w172 both start as w135 | w38
        // | w105 before w172 is XOR-ed with w105.
        this.state.w172 = this.state.w38 | this.state.w105;
        this.state.w23 = this.state.w135 | this.state.w172;
        this.state.w172 = this.state.w135 | this.state.w172;
        this.state.w172 = this.state.w105 ^ this.state.w172;
        this.state.w175 = this.state.w105 ^ this.state.w38;
        this.state.w140 = this.state.w135 | this.state.w175;
        this.state.w129 = this.state.w175 & ~this.state.w135;
        this.state.w150 = this.state.w175 ^ this.state.w135;
        // w168 = w38 & ~w105 and w173 = w38 & ~w168 = w38 & w105: with w38 = 1100 and w105 = 1010,
        // w168 is 0100 and w173 starts as 1000.
        this.state.w168 = this.state.w38 & ~this.state.w105;
        this.state.w173 = this.state.w38 & ~this.state.w168;
        this.state.w173 = this.state.w135 | this.state.w173;
        this.state.w173 = this.state.w168 ^ this.state.w173;
        // w21 (w38 & ~w135) and w129 both take w168 by XOR here.
        this.state.w21 = this.state.w168 ^ this.state.w21;
        this.state.w129 = this.state.w168 ^ this.state.w129;
        this.state.w162 = this.state.w105 & this.state.w38;
        this.state.w162 = this.state.w162 ^ this.state.w135;
        this.state.w171 = this.state.w105 & ~this.state.w38;
        // w111 = w38 | (w105 & ~w38) equals w38 | w105; it first updates w140 and then becomes
        // w105 ^ (w111 & ~w135).
        this.state.w111 = this.state.w38 | this.state.w171;
        this.state.w140 = this.state.w111 ^ this.state.w140;
        this.state.w111 = this.state.w111 & ~this.state.w135;
        this.state.w111 = this.state.w105 ^ this.state.w111;
        this.state.w156 = this.state.w135 | this.state.w171;
        this.state.w156 = this.state.w175 ^ this.state.w156;
        this.state.w175 = this.state.w171 & ~this.state.w135;
        this.state.w14 = this.state.w171 ^ this.state.w14;
        // w176 nests w128, w43 and w174 (w175 ^ (w83 & ~w174)) and joins w170 before both are
        // folded into w28.
        this.state.w176 = this.state.w83 & ~this.state.w176;
        this.state.w176 = this.state.w128 ^ this.state.w176;
        this.state.w176 = this.state.w43 & ~this.state.w176;
        this.state.w176 = this.state.w174 ^ this.state.w176;
        this.state.w170 = this.state.w176 ^ this.state.w170;
        // w28 was read once at the start while incoming; from here the updated w28 selects among
        // the w105/w38/w135 words, with w123 as gate.
        this.state.w28 = this.state.w170 ^ this.state.w28;
        // w172 here is (w135 | w38 | w105) ^ w105; clearing w28's bits and XOR-ing w150 (w105 ^
        // w38 ^ w135) gives the value later gated into w168.
        this.state.w172 = this.state.w172 & ~this.state.w28;
        this.state.w172 = this.state.w150 ^ this.state.w172;
        // w84 is still w135 & ~w38 here, and w0 is w135 | w38.
        this.state.w170 = this.state.w84 & this.state.w28;
        this.state.w170 = this.state.w0 ^ this.state.w170;
        this.state.w170 = this.state.w123 & ~this.state.w170;
        this.state.w111 = this.state.w28 | this.state.w111;
        this.state.w1 = this.state.w28 & ~this.state.w1;
        this.state.w1 = this.state.w140 ^ this.state.w1;
        // w84 & w28 is computed again from the unchanged w84 after the w170 term used it, then
        // XOR-ed with w23 and folded into w170.
        this.state.w84 = this.state.w84 & this.state.w28;
        this.state.w84 = this.state.w23 ^ this.state.w84;
        this.state.w170 = this.state.w84 ^ this.state.w170;
        this.state.w84 = this.state.w168 & ~this.state.w28;
        this.state.w84 = this.state.w168 ^ this.state.w84;
        this.state.w84 = this.state.w123 & ~this.state.w84;
        this.state.w84 = this.state.w1 ^ this.state.w84;
        this.state.w156 = this.state.w28 & ~this.state.w156;
        this.state.w156 = this.state.w150 ^ this.state.w156;
        // Keeps w28's bits where w0 (w135 | w38) is 0, i.e. w28 & ~w135 & ~w38.
        this.state.w0 = this.state.w28 & ~this.state.w0;
        this.state.w0 = this.state.w129 ^ this.state.w0;
        this.state.w0 = this.state.w123 & ~this.state.w0;
        this.state.w0 = this.state.w111 ^ this.state.w0;
        this.state.w168 = this.state.w28 & ~this.state.w168;
        this.state.w168 = this.state.w105 ^ this.state.w168;
        this.state.w168 = this.state.w123 & ~this.state.w168;
        this.state.w168 = this.state.w172 ^ this.state.w168;
        this.state.w173 = this.state.w173 ^ this.state.w28;
        this.state.w172 = this.state.w28 & ~this.state.w162;
        this.state.w172 = this.state.w105 ^ this.state.w172;
        this.state.w172 = this.state.w172 & this.state.w123;
        this.state.w172 = this.state.w173 ^ this.state.w172;
        this.state.w162 = this.state.w28 | this.state.w162;
        this.state.w162 = this.state.w150 ^ this.state.w162;
        this.state.w162 = this.state.w123 & ~this.state.w162;
        // w150 is reused for w38 | w28 after the w162 chain read its previous value; it is later
        // XOR-ed with w32 | w28.
        this.state.w150 = this.state.w38 | this.state.w28;
        this.state.w14 = this.state.w14 & this.state.w28;
        this.state.w14 = this.state.w21 ^ this.state.w14;
        this.state.w14 = this.state.w123 & ~this.state.w14;
        this.state.w14 = this.state.w156 ^ this.state.w14;
        this.state.w156 = this.state.w28 & ~this.state.w38;
        // w175 still holds w105 & ~w38 & ~w135; AND-ing w28 and XOR-ing w38 gives the term that
        // joins w162.
        this.state.w175 = this.state.w175 & this.state.w28;
        this.state.w175 = this.state.w38 ^ this.state.w175;
        this.state.w162 = this.state.w175 ^ this.state.w162;
        this.state.w175 = this.state.w28 & ~this.state.w38;
        // w177 and w160 start from their incoming values gated by w83; together with w161 they
        // build the final w169, which is XOR-ed with w142.
        this.state.w177 = this.state.w83 & this.state.w177;
        this.state.w177 = this.state.w178 ^ this.state.w177;
        this.state.w169 = this.state.w177 ^ this.state.w169;
        this.state.w169 = this.state.w169 & ~this.state.w78;
        this.state.w160 = this.state.w83 & ~this.state.w160;
        this.state.w160 = this.state.w179 ^ this.state.w160;
        this.state.w161 = this.state.w160 ^ this.state.w161;
        this.state.w169 = this.state.w161 ^ this.state.w169;
        this.state.w169 = this.state.w169 ^ this.state.w142;
        // w143 is written only here, so its earlier reads as a mask all used the incoming value.
        this.state.w143 = this.state.w142 & ~this.state.w143;
        this.state.w143 = this.state.w141 ^ this.state.w143;
        this.state.w139 = this.state.w143 ^ this.state.w139;
        this.state.w138 = this.state.w139 ^ this.state.w138;
        this.state.w13 = this.state.w138 ^ this.state.w13;
        // The w143 chain runs through w139, w138 and w13 into w180; the words below are built from
        // w180, w121, w79 and w6, gated by w41 and w112.
        this.state.w180 = this.state.w13 ^ this.state.w180;
        // w13 = w121 & ~w180 and w139 = w180 & w121 split w121 by w180; w79 then selects from each
        // part.
        this.state.w13 = this.state.w121 & ~this.state.w180;
        this.state.w138 = this.state.w79 & this.state.w13;
        this.state.w139 = this.state.w180 & this.state.w121;
        this.state.w141 = this.state.w79 & this.state.w139;
        this.state.w141 = this.state.w13 ^ this.state.w141;
        this.state.w141 = this.state.w6 | this.state.w141;
        // w13 becomes w99 ^ (w79 & ~(w121 | w180) & w6), where w99 still holds w121 ^ w79; w99 is
        // reused only after this read.
        this.state.w13 = this.state.w121 | this.state.w180;
        this.state.w13 = this.state.w79 & ~this.state.w13;
        this.state.w13 = this.state.w13 & this.state.w6;
        this.state.w13 = this.state.w99 ^ this.state.w13;
        // w99 is now w180 & ~w121 and feeds w142 and w138, then is ORed with w121 and later XOR-ed
        // with w79.
        this.state.w99 = this.state.w180 & ~this.state.w121;
        this.state.w142 = this.state.w79 & this.state.w99;
        this.state.w142 = this.state.w99 ^ this.state.w142;
        this.state.w142 = this.state.w142 & this.state.w6;
        this.state.w138 = this.state.w99 ^ this.state.w138;
        this.state.w161 = this.state.w6 | this.state.w138;
        this.state.w138 = this.state.w138 & this.state.w6;
        this.state.w99 = this.state.w121 | this.state.w99;
        this.state.w160 = this.state.w79 & this.state.w99;
        this.state.w160 = this.state.w139 ^ this.state.w160;
        this.state.w138 = this.state.w160 ^ this.state.w138;
        // (w121 | (w180 & ~w121)) is w121 | w180, so this gives (w121 | w180) ^ w79, which is
        // masked by w6 and XOR-ed with w74 (w121 & ~w79).
        this.state.w99 = this.state.w99 ^ this.state.w79;
        this.state.w99 = this.state.w6 & this.state.w99;
        this.state.w99 = this.state.w74 ^ this.state.w99;
        this.state.w99 = this.state.w41 & ~this.state.w99;
        // w74 is overwritten only after the w99 chain has read w121 & ~w79; w119 still holds w79 &
        // ~w121.
        this.state.w74 = this.state.w180 & ~this.state.w6;
        this.state.w74 = this.state.w119 ^ this.state.w74;
        this.state.w74 = this.state.w41 & ~this.state.w74;
        this.state.w74 = this.state.w138 ^ this.state.w74;
        // Clears w112's bits; the result later joins w13 and is folded into w32.
        this.state.w74 = this.state.w74 & ~this.state.w112;
        // w138 = w180 ^ w121 reaches w58 (w79 & ~w121 & w6 from the w121 step) and seeds two
        // further w13 values.
        this.state.w138 = this.state.w180 ^ this.state.w121;
        this.state.w58 = this.state.w138 ^ this.state.w58;
        this.state.w58 = this.state.w41 & this.state.w58;
        this.state.w58 = this.state.w13 ^ this.state.w58;
        this.state.w13 = this.state.w79 & ~this.state.w138;
        this.state.w13 = this.state.w121 ^ this.state.w13;
        // w119 and w13 get the same w6 | w13; w13 changes next while w119 waits for the w61 XOR.
        this.state.w119 = this.state.w6 | this.state.w13;
        this.state.w13 = this.state.w6 | this.state.w13;
        this.state.w160 = this.state.w79 & ~this.state.w138;
        this.state.w160 = this.state.w180 ^ this.state.w160;
        this.state.w13 = this.state.w160 ^ this.state.w13;
        this.state.w13 = this.state.w41 & ~this.state.w13;
        this.state.w13 = this.state.w161 ^ this.state.w13;
        this.state.w13 = this.state.w13 & ~this.state.w112;
        this.state.w161 = this.state.w79 & ~this.state.w138;
        this.state.w161 = this.state.w6 | this.state.w161;
        this.state.w139 = this.state.w79 & ~this.state.w180;
        this.state.w139 = this.state.w138 ^ this.state.w139;
        this.state.w139 = this.state.w139 ^ this.state.w6;
        // w61 still holds w79 & ~w121; XOR-ing w180 gives the term that reaches w103 through w141,
        // w82 and w13.
        this.state.w61 = this.state.w180 ^ this.state.w61;
        this.state.w141 = this.state.w61 ^ this.state.w141;
        this.state.w82 = this.state.w141 ^ this.state.w82;
        this.state.w13 = this.state.w82 ^ this.state.w13;
        this.state.w103 = this.state.w13 ^ this.state.w103;
        // w94 (w137 ^ (w166 & w26)) keeps only bits where the updated w103 is 0; w103 is written
        // only here, so all its earlier reads saw the incoming value.
        this.state.w94 = this.state.w94 & ~this.state.w103;
        this.state.w13 = this.state.w41 & this.state.w61;
        this.state.w13 = this.state.w139 ^ this.state.w13;
        this.state.w74 = this.state.w13 ^ this.state.w74;
        // w32 is updated here after serving as a mask in the second group; the words below are
        // built from w32, w28 and w38.
        this.state.w32 = this.state.w74 ^ this.state.w32;
        this.state.w74 = this.state.w32 ^ this.state.w28;
        this.state.w13 = this.state.w38 | this.state.w32;
        this.state.w13 = this.state.w74 ^ this.state.w13;
        // w139 = w32 & ~w28 is cleared by w38 into both w82 and w141, which then diverge: w141
        // next takes w111.
        this.state.w139 = this.state.w32 & ~this.state.w28;
        this.state.w82 = this.state.w139 & ~this.state.w38;
        this.state.w141 = this.state.w139 & ~this.state.w38;
        this.state.w179 = this.state.w28 | this.state.w139;
        this.state.w177 = this.state.w179 & ~this.state.w38;
        this.state.w178 = this.state.w179 & ~this.state.w38;
        this.state.w178 = this.state.w28 ^ this.state.w178;
        this.state.w175 = this.state.w139 ^ this.state.w175;
        this.state.w21 = this.state.w139 & ~this.state.w38;
        this.state.w21 = this.state.w28 ^ this.state.w21;
        this.state.w173 = this.state.w32 | this.state.w28;
        this.state.w150 = this.state.w173 ^ this.state.w150;
        this.state.w173 = this.state.w32 & ~this.state.w38;
        // w111 = w28 & ~w32 and w129 = w28 & ~w111 = w28 & w32: with w28 = 1100 and w32 = 1010,
        // w111 is 0100 and w129 is 1000.
        this.state.w111 = this.state.w28 & ~this.state.w32;
        this.state.w141 = this.state.w111 ^ this.state.w141;
        this.state.w129 = this.state.w28 & ~this.state.w111;
        this.state.w177 = this.state.w129 ^ this.state.w177;
        this.state.w1 = this.state.w38 | this.state.w129;
        this.state.w1 = this.state.w111 ^ this.state.w1;
        this.state.w23 = this.state.w111 & ~this.state.w38;
        this.state.w23 = this.state.w179 ^ this.state.w23;
        this.state.w179 = this.state.w111 ^ this.state.w38;
        // w32 ^ (w32 & ~w38) is w32 & w38.
        this.state.w140 = this.state.w32 & ~this.state.w38;
        this.state.w140 = this.state.w32 ^ this.state.w140;
        this.state.w176 = this.state.w32 & this.state.w28;
        this.state.w176 = this.state.w176 & ~this.state.w38;
        this.state.w176 = this.state.w129 ^ this.state.w176;
        // w119 (w6 | w13) takes w61, is gated by w41, and ends as the XOR that updates w181.
        this.state.w119 = this.state.w61 ^ this.state.w119;
        this.state.w119 = this.state.w41 & this.state.w119;
        this.state.w161 = this.state.w61 ^ this.state.w161;
        this.state.w119 = this.state.w161 ^ this.state.w119;
        this.state.w119 = this.state.w119 | this.state.w112;
        this.state.w119 = this.state.w58 ^ this.state.w119;
        this.state.w181 = this.state.w119 ^ this.state.w181;
        // w119 is reused for (w79 & w180) ^ w138; w6 then splits it: w6 & w119 feeds w138 and w99,
        // while w6 & ~w119 feeds the chain into w53.
        this.state.w119 = this.state.w79 & this.state.w180;
        this.state.w119 = this.state.w138 ^ this.state.w119;
        this.state.w138 = this.state.w6 & this.state.w119;
        this.state.w138 = this.state.w61 ^ this.state.w138;
        this.state.w99 = this.state.w138 ^ this.state.w99;
        this.state.w119 = this.state.w6 & ~this.state.w119;
        this.state.w119 = this.state.w160 ^ this.state.w119;
        this.state.w119 = this.state.w41 & this.state.w119;
        this.state.w119 = this.state.w142 ^ this.state.w119;
        this.state.w119 = this.state.w112 | this.state.w119;
        this.state.w119 = this.state.w99 ^ this.state.w119;
        // w53 is updated here after serving as a gate in the w48 group; the closing steps pair it
        // with w136, w48 and the w56/w136 words.
        this.state.w53 = this.state.w119 ^ this.state.w53;
        // w119 ends as w48 & ~(w136 & ~w53): with w136 = 1100 and w53 = 1010 the inner term is
        // 0100, so only that bit of w48 is cleared.
        this.state.w119 = this.state.w53 & this.state.w136;
        this.state.w119 = this.state.w136 ^ this.state.w119;
        this.state.w119 = this.state.w48 & ~this.state.w119;
        this.state.w99 = this.state.w53 & this.state.w17;
        this.state.w99 = this.state.w136 ^ this.state.w99;
        // w142 and w99 end equal: both steps read the same w99, and the second overwrites it only
        // after reading it.
        this.state.w142 = this.state.w48 & ~this.state.w99;
        this.state.w99 = this.state.w48 & ~this.state.w99;
        this.state.w160 = this.state.w136 ^ this.state.w53;
        this.state.w160 = this.state.w48 & ~this.state.w160;
        this.state.w138 = this.state.w53 & this.state.w114;
        this.state.w138 = this.state.w114 ^ this.state.w138;
        this.state.w61 = this.state.w48 & ~this.state.w53;
        this.state.w58 = this.state.w53 & this.state.w136;
        this.state.w58 = this.state.w25 ^ this.state.w58;
        this.state.w58 = this.state.w48 & ~this.state.w58;
        this.state.w161 = this.state.w53 & ~this.state.w17;
        this.state.w161 = this.state.w18 ^ this.state.w161;
        this.state.w61 = this.state.w161 ^ this.state.w61;
        this.state.w119 = this.state.w161 ^ this.state.w119;
        // These steps clear bits set in w59, which now holds its updated value from the w122
        // group.
        this.state.w119 = this.state.w119 & ~this.state.w59;
        this.state.w161 = this.state.w53 & ~this.state.w136;
        this.state.w161 = this.state.w18 ^ this.state.w161;
        this.state.w161 = this.state.w48 & this.state.w161;
        this.state.w129 = this.state.w53 & this.state.w18;
        this.state.w129 = this.state.w18 ^ this.state.w129;
        this.state.w174 = this.state.w53 & ~this.state.w18;
        this.state.w174 = this.state.w56 ^ this.state.w174;
        this.state.w160 = this.state.w174 ^ this.state.w160;
        this.state.w160 = this.state.w160 & ~this.state.w59;
        // w102 still holds w136 | w56; the two AND-NOTs give w53 & ~w136 & ~w56 & ~w48 before w59
        // is ORed in.
        this.state.w102 = this.state.w53 & ~this.state.w102;
        this.state.w102 = this.state.w102 & ~this.state.w48;
        this.state.w102 = this.state.w59 | this.state.w102;
        this.state.w102 = this.state.w61 ^ this.state.w102;
        this.state.w61 = this.state.w53 & this.state.w56;
        this.state.w61 = this.state.w25 ^ this.state.w61;
        this.state.w61 = this.state.w48 & ~this.state.w61;
        this.state.w174 = this.state.w53 & this.state.w136;
        this.state.w174 = this.state.w48 & ~this.state.w174;
        this.state.w174 = this.state.w138 ^ this.state.w174;
        this.state.w174 = this.state.w174 & ~this.state.w59;
        // w171 = w136 ^ (w53 & ~w18) joins w157 (w48 & ~w17), and the last step folds that into
        // w163, which still holds w59 | (w56 ^ (w48 & ~w25)).
        this.state.w171 = this.state.w53 & ~this.state.w18;
        this.state.w171 = this.state.w136 ^ this.state.w171;
        this.state.w157 = this.state.w171 ^ this.state.w157;
        this.state.w163 = this.state.w157 ^ this.state.w163;
    }
}
