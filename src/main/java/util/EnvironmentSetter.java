package util;

import config.ApiConfig;

/** Puts one server environment (1 release, 2 rdtest, 3 test) into every environment setting of the video module. */
public class EnvironmentSetter {

    public void apply(int env) {
        ApiConfig.appEnv = env;
        ApiConfig.env = env;
        ApiConfig.apiEnvironment = env;
        ApiConfig.videoEnv = env;
    }
}
