/*
 * Abstract base for ad beans that adds nothing to the AdBean contract.
 */
package app.ad;

public abstract class AbstractAdBean implements AdBean {


}
