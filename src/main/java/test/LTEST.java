/*
 * Opens a window with ten stacked text fields, each showing its index followed by one greeting in
 * several scripts. Fields 1 to 6 get named 20-point fonts and the rest keep the default. After the
 * window is shown it prints the first field's font and every font available on this machine.
 */
package test;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class LTEST extends JFrame {

	public static void main(String[] args) {
		new LTEST();
	}
	
	public LTEST(){
		String text = "hallo welt 안녕 세상 你好世界 こんにちは世界 Привет мир مرحبا بالعالم";
		setSize(400,400);
		JTextField[] tf = new JTextField[10];
		// A vertical BoxLayout stacks the fields in the order they are added.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		
		for(int i=0; i<tf.length; i++){
			tf[i] = new JTextField(i+text);
		}
		tf[1].setFont(new Font("Dialog", Font.PLAIN, 20));
		tf[2].setFont(new Font("Lucida", Font.PLAIN, 20));
		tf[3].setFont(new Font("Agency FB", Font.PLAIN, 20));
		tf[4].setFont(new Font("Arial", Font.PLAIN, 20));
		tf[5].setFont(new Font("Calibri", Font.PLAIN, 20));
		tf[5].setFont(new Font("Serif", Font.PLAIN, 20));
		tf[6].setFont(new Font("Tahoma", Font.PLAIN, 20));
		
		for(int i=0; i<tf.length; i++){
			add(tf[i]);
		}
		setVisible(true);
		System.out.println(tf[0].getFont());
	    System.out.println(Arrays.toString(GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()));	
	}
}
