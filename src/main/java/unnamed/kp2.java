package unnamed;

/** The settings a mapper (and the resolvers it makes) runs with, for one direction of binding. */
public abstract class kp2<T extends kp2<T>> {
}
