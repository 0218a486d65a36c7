/*
 * The callback the customer service screen implements to receive its contact data.
 */
package contract;

import com.dortanor.base.bean.CustomerData;

import mvp.BaseView;

public interface CustomerServiceView extends BaseView {

    void showCustomerData(CustomerData data);
}
