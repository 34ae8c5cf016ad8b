package base.tina.flow;

/**
 * Chainable defines an abstract chainable job mission that could be placed in
 * a chain to be executed one by one.
 */
public interface Chainable {
    /**
     * is this dispatcher enabled for dispatching purpose. 
     * @return whether it could execute
     */
    public boolean isEnabled();
    
    /**
     * unlink the dispatcher ref to release system resources. 
     */
    public void unlink();
}
