package pay.clientZfb.paypost.creater;

import pay.clientZfb.Company;

/**
 * The steps of building the pay settings; PayCreater.PayBuilder keeps the values and build() makes the
 * PayCreater that PayCreater.init registers.
 */
public abstract class Builder {

    public abstract Builder setAppID(String appID);

    public abstract Builder setEncryptKey(String key);

    public abstract Builder setH5_Prefix(String H5_Prefix);

    public abstract Builder setCompany(Company company);

    public abstract Builder setCallBack(CallBack callBack);

    public abstract Builder clearCache(boolean clear);

    public abstract Builder setShareTypeId(int id);

    public abstract Builder setIsSSX(boolean isSsx);

    public abstract PayCreater build();
}
