/*
 * Holds one account's id and nickname as read from the ACCOUNTS table; both start as empty
 * strings, not null.
 */
package app.accounts.ui;

public class AccountInfo {

	public String accountId = "";
	public String nickname = "";
	
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(final String accountId) {
		this.accountId = accountId;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(final String nickname) {
		this.nickname = nickname;
	}
}
