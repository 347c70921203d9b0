package net.dalsano.ent.cinematic.features.payment;

import java.util.ArrayList;
import java.util.List;

import net.dalsano.ent.cinematic.network.apiModel.ResponseSSLBillingStatus;

/**
 * Class BillingModel.
 */
public class BillingModel {
  /**
   * The billing type name.
   */
  private String billingTypeName;

  /**
   * The billing type.
   */
  private String billingType;

  /**
   * The billing type list.
   */
  private List<ResponseSSLBillingStatus.Desc> billingTypeList;

  /**
   * Instantiates a new billing model.
   * @param billingTypeName the billing type name
   */
  public BillingModel(String billingTypeName) {
    // billingType stays null until setBillingType is called. BillingHeaderAdapter.setData calls
    // equals on it for the "teletalk" operator, so it must be set first.
    this.billingTypeName = billingTypeName;
  }

  /**
   * Gets the billing type.
   * @return the billing type
   */
  public String getBillingType() {
    return billingType;
  }

  /**
   * Gets the billing type list.
   * @return the billing type list
   */
  public List<ResponseSSLBillingStatus.Desc> getBillingTypeList() {
    return billingTypeList;
  }

  /**
   * Gets the billing type name.
   * @return the billing type name
   */
  public String getBillingTypeName() {
    return billingTypeName;
  }

  /**
   * Sets the billing type.
   * @param billingType the new billing type
   */
  public void setBillingType(String billingType) {
    this.billingType = billingType;
  }

  /**
   * Sets the billing type list.
   * @param desc the new billing type list
   */
  public void setBillingTypeList(ResponseSSLBillingStatus.Desc desc) {
    // Appends one Desc per call and creates the list on first use. getBillingTypeList() returns
    // null before any call, and a list of 2 after two calls.
    if (billingTypeList == null) {
      billingTypeList = new ArrayList<>();
    }
    billingTypeList.add(desc);
  }
}
