/*
 * A thread reads lines from a DataInputStream and prints each one with a prefix. It stops at end
 * of stream, on an IOException, or if interrupted during its 100 ms pause.
 */
import java.io.DataInputStream;
import java.io.IOException;

class readFromHttp extends Thread {

    DataInputStream is;
       
	public readFromHttp(DataInputStream is)
        {
	    this.is = is;

	}
   
	public void run(){
	 boolean reading = true;
	
	 String url;
	 
	 while(reading){
	   try {
	    url = is.readLine();
	    if (url == null) break;
	    System.out.println("here..."+url);
	    
           } catch(IOException e) {
	     System.out.println("IOException during reading ");
	     break;
	    } 

	    try {
              Thread.sleep(100);
             }
            catch(InterruptedException e) {
              break;
            }
           Thread.yield();

	 }
		 
}
}
