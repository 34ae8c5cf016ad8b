/*
 * Status block of a response: code and message.
 */
package cn.com.obvotor.gamestore.api.types;

public class Meta {
    public int code;
    public String message;
    
    private static final int DEFAULT = -1;
    
    /**
     * True for 200 or -1; an omitted code reads as 0 and fails.
     */
    public boolean isRequestSuccess(){
    	return code == DEFAULT || code == 200;
    }
}
