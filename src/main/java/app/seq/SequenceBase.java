package app.seq;

/**
 * Common base of the sequence helper classes that wrap iterators.
 */
abstract class SequenceBase {
}
