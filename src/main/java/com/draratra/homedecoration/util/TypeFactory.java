/*
 * Maps numeric codes to the Java Type that Gson should decode a response into. Each private method
 * builds a new TypeToken subclass, passing this as its owner, and returns the type that subclass
 * captured. typeForCode is the only public method and picks the private method by code. Codes 998
 * and 999 give user info and the flag message, 1000 gives a plain string list, and 1001 to 1022
 * give the other entities and lists. Any other code returns null, and TypedDecoder and
 * ResponseParser pass the result straight to gson.fromJson.
 */
package com.draratra.homedecoration.util;

import java.lang.reflect.Type;

public class TypeFactory implements GsonProvider{
    /**
     * Gson's TypeToken reads the type argument from the subclass's generic superclass, so each
     * call returns FlagMessageEntity's type; checkResponse reaches it through code 999.
     */
    private Type flagMessageType() {
        return new FlagMessageTypeToken(this).getType();
    }
    //得到用户信息
    private Type userInfoType() {
        return new UserInfoTypeToken(this).getType();
    }
    //得到几个字符串类型的list
    private Type stringListType() {
        return new StringListTypeToken(this).getType();
    }
    private Type goodsGroupOneListType() {
        return new GoodsGroupOneListTypeToken(this).getType();
    }
    /**
     * Built from CommentListTypeToken and returned for code 1006, which ResponseParser's
     * parseCategoryItems requests.
     */
    private Type commentListType() { return new CommentListTypeToken(this).getType(); }
    //得到货号列表的集合
    private Type goodAttributeCategoryListType(){ return new GoodAttributeCategoryListTypeToken(this).getType(); }
    //得到商品属性
    private Type goodAttributeType(){ return new GoodAttributeTypeToken(this).getType(); }
    /**
     * Codes 1002 and 1003 give the second and third goods group list types; neither code is
     * requested anywhere in ResponseParser.
     */
    private Type goodsGroupTwoListType(){ return new GoodsGroupTwoListTypeToken(this).getType(); }
    private Type goodsGroupThreeListType(){ return new GoodsGroupThreeListTypeToken(this).getType(); }
    private Type storeRanklistType(){ return new StoreRanklistTypeToken(this).getType(); }
    private Type productDetailsType(){ return new ProductDetailsTypeToken(this).getType(); }
    private Type storeIntroType(){ return new StoreIntroTypeToken(this).getType(); }
    //得到收货地址列表集合
    private Type addressInfoListType(){ return new AddressInfoListTypeToken(this).getType(); }
    /**
     * Single address object for code 1014, as opposed to the list type for code 1010 above.
     */
    private Type addressInfoType(){ return new AddressInfoTypeToken(this).getType(); }
    //得到我的需求发布的list
    private Type releaseNeedListType(){ return new ReleaseNeedListTypeToken(this).getType(); }
    private Type collectComListType(){ return new CollectComListTypeToken(this).getType(); }
    private Type shopCartListType(){ return new ShopCartListTypeToken(this).getType(); }
    private Type orderConfirmListType(){ return new OrderConfirmListTypeToken(this).getType(); }
    private Type orderHistoryListType(){ return new OrderHistoryListTypeToken(this).getType(); }
    private Type decorateCompanyListType(){ return new DecorateCompanyListTypeToken(this).getType(); }
    private Type salesReturnListType(){ return new SalesReturnListTypeToken(this).getType(); }
    private Type storeInfoListType(){ return new StoreInfoListTypeToken(this).getType(); }
    private Type enterpriseInfoType(){ return new EnterpriseInfoTypeToken(this).getType(); }
    private Type navigationImgListType(){ return new NavigationImgListTypeToken(this).getType(); }
    private Type goodsFiltrateType(){ return new GoodsFiltrateTypeToken(this).getType(); }

    //根据代码返回对应的type
    public Type typeForCode(int code){

        // Each case returns at once, so nothing falls through. Example: typeForCode(1010) gives
        // List<AddressInfoEntity>, while typeForCode(1014) gives the single AddressInfoEntity
        // type.
        switch(code){
            case 998:
                return userInfoType();
            case 999:
                return flagMessageType();
            case 1000:
                return stringListType();
            case 1001:
                return goodsGroupOneListType();
            case 1002:
                return goodsGroupTwoListType();
            case 1003:
                return goodsGroupThreeListType();
            case 1004:
                return storeRanklistType();
            case 1005:
                return productDetailsType();
            case 1006:
                return commentListType();
            case 1007:
                return goodAttributeCategoryListType();
            case 1008:
                return goodAttributeType();
            case 1009:
                return storeIntroType();
            case 1010:
                return addressInfoListType();
            case 1011:
                return releaseNeedListType();
            case 1012:
                return collectComListType();
            case 1013:
                return shopCartListType();
            case 1014:
                return addressInfoType();
            case 1015:
                return orderConfirmListType();
            case 1016:
                return orderHistoryListType();
            case 1017:
                return decorateCompanyListType();
            case 1018:
                return salesReturnListType();
            case 1019:
                return enterpriseInfoType();
            case 1020:
                return storeInfoListType();
            case 1021:
                return navigationImgListType();
            case 1022:
                return goodsFiltrateType();
        }
        // Reached for any code not listed, such as 997 or 1023.
        return null;
    }
}
