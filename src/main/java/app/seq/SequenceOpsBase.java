package app.seq;

/**
 * Common base of the sequence operations.
 */
abstract class SequenceOpsBase {
}
