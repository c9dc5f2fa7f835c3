// Stand-in for the egame SMS pay SDK's listener (outside billing code): the four pay outcomes.
package cn.egame.terminal.smspay;

public interface EgamePayListener {
	void payCancel(String message);

	void payFailed(String message, int resultCode);

	void paySuccess(String message);

	void payWindowClose();
}
