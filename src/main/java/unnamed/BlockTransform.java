package unnamed;

/**
 * One step of a block cipher that mixes its state.
 */
interface BlockTransform {
    void mixState(byte[] input, byte[] output);
}
