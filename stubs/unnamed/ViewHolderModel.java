// Stand-in for Play-services' availability checker that SparseArrayHolder caches answers of: lets the code compile and run; checks nothing.
package unnamed;

public class ViewHolderModel {
}
