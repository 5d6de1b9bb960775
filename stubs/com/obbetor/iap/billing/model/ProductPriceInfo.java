/* Stand-in for the maker's in-app-billing module (com.obbetor.iap), which can't be had: one price
 * entry (a product's base plan or offer) as PriceListLoader fills it. */
package com.obbetor.iap.billing.model;

public class ProductPriceInfo {
    public String title = "";
    public String type = "";
    public String subsKey = "";
    public String productBasePlanKey = "";
    public String productOfferKey = "";
    public String price = "";
    public String duration = "";

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSubsKey() { return subsKey; }
    public void setSubsKey(String subsKey) { this.subsKey = subsKey; }
    public String getProductBasePlanKey() { return productBasePlanKey; }
    public void setProductBasePlanKey(String key) { this.productBasePlanKey = key; }
    public String getProductOfferKey() { return productOfferKey; }
    public void setProductOfferKey(String key) { this.productOfferKey = key; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }

    @Override
    public String toString() {
        return "ProductPriceInfo(" + subsKey + "/" + productBasePlanKey + "/" + productOfferKey + " " + price + " " + duration + ")";
    }
}
