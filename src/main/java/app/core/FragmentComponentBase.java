package app.core;

/**
 * Only groups the two listed interfaces and declares no members.
 */
public abstract class FragmentComponentBase implements tq.b_2.b_3, vq.a_2 {
}
