/*
 * Holds the list of features passed to its constructor in one private field.
 */
package features;

import com.coloros.ocs.base.common.Feature;

import java.util.List;

public class FeatureHolder {
    private List<Feature> features;
    
    public FeatureHolder(String name, int code, List<Feature> features) {
        this.features = features;
    }
}
