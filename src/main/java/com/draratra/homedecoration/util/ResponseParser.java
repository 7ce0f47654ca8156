/*
 * Turns server response text into model objects chosen by an integer type, and checks whether a
 * response reports success. parseByType and parseByTypeWithArg send each type to a private parser.
 * Most parsers first use JsonParser to pull out one field, usually "message". They then pass that
 * text and a numeric code to TypedDecoder, whose TypeFactory maps the code to a Gson type. The
 * city list and letter index parsers instead decode the whole response as a string list with the
 * shared gson constant. checkResponse rejects null and HTML responses, then decodes a flag object
 * and shows either the error or, if asked, the message as a toast.
 */
package com.draratra.homedecoration.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.json.JsonParser;
import com.draratra.homedecoration.util2.ToastUtil;
import com.draratra.homedecoration.model.entity.CityTebInfo;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.model.entity.GoodsGroupOneEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements GsonProvider only to get the gson constant, which parseCityList and parseLetterIndex
 * use directly.
 */
public class ResponseParser implements GsonProvider {
    /**
     * 解析得到基本信息的FlagMessageEntity,相应的接口里边用此标记来返回信息提示
     * @return
     */
    private Object parseFlagMessage(String response) {
        // Decodes the whole response, not its message field, with code 999 into a
        // FlagMessageEntity, whose flag checkResponse then reads.
        return TypedDecoder.getInstance().parseObject(999, response);
    }

    /**
     * 根据传递过来的字符串集合，返回对应的带cityTebInfo类型集合，前两项为"当前城市"和传入的城市名
     * @param response
     * @param cityName
     * @return
     */
    private Object parseCityList(String response, String cityName) {
        List<CityTebInfo> cities = new ArrayList<>();
        // The response itself must be a JSON array of strings, because code 1000 maps to
        // List<String>.
        List<String> list = gson.fromJson(response, new TypeFactory().typeForCode(1000));
        CityTebInfo currentCityItem = new CityTebInfo();
        currentCityItem.setName("当前城市");
        // The two fixed items get ids -2 and -1, so they never clash with the indices from 0
        // upward given to the decoded names.
        currentCityItem.setId(-2);
        CityTebInfo passedCityItem = new CityTebInfo();
        passedCityItem.setName(cityName);
        passedCityItem.setId(-1);
        cities.add(currentCityItem);
        cities.add(passedCityItem);
        // Example: response ["X","Y"] with cityName "Z" yields (当前城市, -2), (Z, -1), (X, 0), (Y, 1)
        // in that order.
        for (int i = 0; i < list.size(); i++) {
            CityTebInfo item = new CityTebInfo();
            item.setName(list.get(i));
            item.setId(i);
            cities.add(item);
        }
        return cities;
    }

    /**
     * 得到UserInfoEntity信息
     * @param response
     * @return
     */
    private Object parseUserInfo(String response){
        // Code 998 decodes the whole response, with no field extracted first, into the user info
        // type.
        return TypedDecoder.getInstance().parseObject(998,response);
    }

    //定义字母表
    String letters[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**返回一个集合用于索引和列表联动，索引中的字母标签对应它在列表中的位置
     * @param response
     * @return
     */
    private Object parseLetterIndex(String response) {
        // Maps each entry that is exactly one capital letter to its position in the decoded list;
        // if a letter appears twice, the later index overwrites the earlier one. Example:
        // ["A","Anhui","B","Beijing"] gives {A=0, B=2}.
        Map<String, Integer> map = new HashMap<String, Integer>();
        int k = 0;
        List<String> list = gson.fromJson(response, new TypeFactory().typeForCode(1000));
        while (k < list.size()) {
            for (int w = 0; w < letters.length; w++) {
                // Case-sensitive exact match, so entries like "a" or "AB" never become keys; the
                // inner loop stops at the first letter that matches.
                if (list.get(k).equals(letters[w])) {
                    map.put(letters[w], k);
                    break;
                }
            }
            k++;
        }
        return map;
    }

    /**
     * 根据商品分类返回第1级，并选中第一项
     * @param response
     * @return
     */
    private Object parseGoodsGroupOneList(String response) {

        List<GoodsGroupOneEntity> listOne = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Reads the "message" field and decodes it with code 1001; if the field is missing, an
            // exception is thrown and the catch returns listOne, which is still null.
            String info=jsonObject.getString("message");

            listOne = TypedDecoder.getInstance().parseList(1001, info);

            if (listOne != null && listOne.size() > 0) {
                // Only the first entry is marked checked, so the first main category starts
                // selected; a null or empty result is left as it is.
                listOne.get(0).setChecked(true);
            }
            Log.e("listOne", "listOne:" + listOne.size());
            return listOne;
        } catch (Exception e) {
            return listOne;
        }
    }

    //得到店铺排行的集合
    private Object parseStoreRanklist(String response) {
        // Pattern for most parsers below: JsonParser returns the "message" field, or null on
        // failure; Gson returns null for null text; code 1004 gives the store ranking list.
        return TypedDecoder.getInstance().parseList(1004, JsonParser.getInstance().getMessage(response));
    }

    //得到产品详情信息
    private Object parseProductDetails(String response){
        // Code 1005 decodes the message text into a single product details object.
        return TypedDecoder.getInstance().parseObject(1005,JsonParser.getInstance().getMessage(response));
    }

    //得到分类的集合数据
    private Object parseCategoryItems(String response){
        // Code 1006 maps to the type TypeFactory builds from CommentListTypeToken.
        return TypedDecoder.getInstance().parseList(1006,JsonParser.getInstance().getMessage(response));
    }

    /**
     * 得到产品属性中货号的数据
     * @param response
     * @return
     */
    private Object parseGoodAttributeCategoryList(String response) {
        // Code 1007 decodes the message text as List<GoodAttributeCategoryEntity>.
        return TypedDecoder.getInstance().parseList(1007, JsonParser.getInstance().getMessage(response));
    }

    /**
     * 得到商品属性数据
     * @param response
     * @return
     */
    private Object parseGoodAttribute(String response){
        // Unlike its neighbours, this reads the "good" field instead of "message" before decoding
        // with code 1008.
        return TypedDecoder.getInstance().parseObject(1008,JsonParser.getInstance().getGood(response));
    }

    /**
     * 得到店铺介绍详情
     * @param response
     * @return
     */
    private Object parseStoreIntro(String response){
        // Code 1009 decodes the message text into the store intro object.
        return TypedDecoder.getInstance().parseObject(1009,JsonParser.getInstance().getMessage(response));
    }

    /**
     * 得到地址的list
     * @param response
     * @return
     */
    private Object parseAddressList(String response){
        // Code 1010 maps to List<AddressInfoEntity>, so this returns a list even though it calls
        // parseObject.
        return TypedDecoder.getInstance().parseObject(1010,JsonParser.getInstance().getMessage(response));
    }

    /**
     * 只得到某一条地址信息
     * @param response
     * @return
     */
    private Object parseAddressInfo(String response){
        // Code 1014 yields one AddressInfoEntity, whereas parseAddressList returns the whole list.
        return TypedDecoder.getInstance().parseObject(1014,JsonParser.getInstance().getMessage(response));
    }

    /**
     * 得到需求发布列表
     * @param response
     * @return
     */
    private Object parseReleaseNeedList(String response){
        // Code 1011 decodes to List<ReleaseNeedEntity>.
        return TypedDecoder.getInstance().parseList(1011,JsonParser.getInstance().getMessage(response));
    }

    /**
     * 得到收藏的产品List
     * @param response
     * @return
     */
    private Object parseCollectComList(String response){
        // Code 1012 decodes to List<CollectComEntity>.
        return TypedDecoder.getInstance().parseList(1012,JsonParser.getInstance().getMessage(response));
    }
    /**
     * 得到购物车的产品List
     * @param response
     * @return
     */
    private Object parseShopCartList(String response){
        // Code 1013 decodes to List<ShopCartEntity>.
        return TypedDecoder.getInstance().parseList(1013,JsonParser.getInstance().getMessage(response));
    }
    /**
     * 得到确认订单产品List
     * @param response
     * @return
     */
    private Object parseOrderConfirmList(String response){
        // Code 1015 decodes to List<OrderConfirmEntity>.
        return TypedDecoder.getInstance().parseList(1015,JsonParser.getInstance().getMessage(response));
    }
    /**
     * 得到订单历史List
     * @param response
     * @return
     */
    private Object parseOrderHistoryList(String response){
        // Code 1016 decodes to List<OrderHistorysEntity>.
        return TypedDecoder.getInstance().parseList(1016,JsonParser.getInstance().getMessage(response));
    }
    /**
     * 得到装修公司的集合
     * @param response
     * @return
     */
    private Object parseDecorateCompanyList(String response){
        // Code 1017 decodes to List<DecorateCompanyEntity>.
        return TypedDecoder.getInstance().parseList(1017,JsonParser.getInstance().getMessage(response));
    }
    /**
     * 得到售后优惠的集合
     * @param response
     * @return
     */
    private Object parseSalesReturnList(String response){
        // Code 1018 decodes to List<SalesReturnEntity>.
        return TypedDecoder.getInstance().parseList(1018,JsonParser.getInstance().getMessage(response));
    }

    /**
     * 得到店铺类型的列表
     * @param response
     * @return
     */
    private Object parseStoreInfoList(String response){
        // Code 1020 decodes to List<StoreInfoBean>.
        return TypedDecoder.getInstance().parseList(1020,JsonParser.getInstance().getMessage(response));
    }
    /**
     * 解析企业认证返回的信息
     * @param response
     * @return
     */
    private Object parseEnterpriseInfo(String response){
        // Reads the "users" field, not "message", and decodes it with code 1019 into an
        // EnterpriseInfoBean.
        return TypedDecoder.getInstance().parseObject(1019,JsonParser.getInstance().getUsers(response));
    }

    /**
     * 得到广告图片分类列表
     * @param response
     * @return
     */
    private Object parseNavigationImgList(String response){
        // Code 1021 decodes to List<NavigationImgBean>.
        return TypedDecoder.getInstance().parseList(1021,JsonParser.getInstance().getMessage(response));
    }

    /**
     * 得到商品筛选结果
     * @param response
     * @return
     */
    private Object parseGoodsFiltrate(String response){
        // Code 1022 decodes the message text into a single GoodsFiltrateBean.
        return TypedDecoder.getInstance().parseObject(1022,JsonParser.getInstance().getMessage(response));
    }

    /**
     * 不带参数的根据标识返回相应对应的Rsponse的JavaBean模型，在此网络解析用不同的type标识来区别
     * @param type
     * @param response
     * @return
     */
    public Object parseByType(int type, String response) {
        // Several types share one parser: 1 and 8 give user info, and 2 to 7 plus 13 give the flag
        // message. Types 9, 11 and 16, and any value not listed, return null.
        switch (type) {
            case 1:
            case 8:
                //用户信息
                return parseUserInfo(response);
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 13:
                //基本标志信息
                return parseFlagMessage(response);
            case 10:
                //城市首字母对应的位置
                return parseLetterIndex(response);
            case 12:
                //商品分类:主分类
                return parseGoodsGroupOneList(response);
            case 14:
                //得到店铺的集合
                return parseStoreRanklist(response);
            case 15:
                //商品详情
                return parseProductDetails(response);
            case 17:
                //商品属性，分类项
                return parseCategoryItems(response);
            case 18:
                //商品货号集合
                return parseGoodAttributeCategoryList(response);
            case 19:
                //商品属性项
                return parseGoodAttribute(response);
            case 20:
                //店铺介绍
                return parseStoreIntro(response);
            case 21:
                //得到收货地址
                return parseAddressList(response);
            case 22:
                //得到发布需求列表
                return parseReleaseNeedList(response);
            case 23:
                //得到收藏列表
                return parseCollectComList(response);
            case 24:
                //得到购物车列表
                return parseShopCartList(response);
            case 25:
                //得到单条地址信息
                return parseAddressInfo(response);
            case 26:
                //得到确认订单列表
                return parseOrderConfirmList(response);
            case 27:
                //得到订单列表
                return parseOrderHistoryList(response);
            case 28:
                //得到装修公司列表
                return parseDecorateCompanyList(response);
            case 29:
                //得到售后和优惠信息列表
                return parseSalesReturnList(response);
            case 30:
                //企业认证的详情
                return parseEnterpriseInfo(response);
            case 31:
                //得到店铺类型的列表
                return parseStoreInfoList(response);
            case 32:
                //得到广告列表
                return parseNavigationImgList(response);
            case 33:
                //得到商品筛选的结果
                return parseGoodsFiltrate(response);
            default:
                break;
        }
        return null;
    }

    /**
     * 带参数的根据标识返回相应对应的Rsponse的JavaBean模型，在此网络解析用不同的type标识来区别
     *
     * @param type
     * @param response
     * @param cityName
     * @return
     */
    public Object parseByTypeWithArg(int type, String response, String cityName) {
        // Types 1 to 7 and 11 all build the city list, using cityName as the second entry's name;
        // any other type gives null.
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 11:
                return parseCityList(response, cityName);
            default:
                break;
        }
        return null;
    }

    /**
     * 验证服务状态
     * @param context
     * @param response 该参数为验证结果，如果为空或是html页面则提示异常，如果为标志对象则根据标志返回相应
     * @param toast    该参数标识代表如果信息正常是否显示message信息
     * @return
     */
    public boolean checkResponse(Context context, String response, boolean toast) {
        // A null response shows the abnormal_server string as a long toast and returns false
        // without any parsing.
        if (response == null) {
            ToastUtil.show(context, context.getResources().getString(R.string.abnormal_server), Toast.LENGTH_LONG);
            return false;
        }else if (response.startsWith("<!DOCTYPE html") || response.startsWith("<!doctype html")) {

            // Only text starting with "<!DOCTYPE html" or "<!doctype html" counts as an HTML page;
            // leading whitespace or mixed case falls through to the JSON branch.
            ToastUtil.show(context, context.getResources().getString(R.string.tv_abnormal_network_connection), Toast.LENGTH_LONG);
            return false;
        } else {
            // Type 13 goes through parseFlagMessage, which decodes the whole response with code
            // 999.
            FlagMessageEntity flagMessageEntity = (FlagMessageEntity) new ResponseParser().parseByType(13, response);
            // Flag 0 means failure: the "error" field is shown and false is returned. Any other
            // flag value counts as success.
            if (flagMessageEntity.getFlag() == 0)
            {
                ToastUtil.show(context, JsonParser.getInstance().getError(response), Toast.LENGTH_LONG);
                return false;
            }else {
                if (toast)
                {
                    // On success the "message" field is shown only when toast is true; the method
                    // returns true either way.
                    ToastUtil.show(context, JsonParser.getInstance().getMessage(response), Toast.LENGTH_LONG);
                }
                return true;
            }
        }
    }
}
