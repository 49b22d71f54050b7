/**
 * Prints a fixed host string followed by its character length.
 */
public class gr{

public static void main(String args[])
{
String str="host2.lab.example";
int len=str.length();
 
System.out.println("str "+str+" "+len);

}
}
