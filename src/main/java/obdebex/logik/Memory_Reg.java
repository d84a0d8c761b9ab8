/*
 * Models a register of count bits. The write strobe W is input 0 and the read strobe R is input 1,
 * both drawn under the body; data inputs 2 to count+1 sit on the left and outputs 0 to count-1 on
 * the right. activ latches the data inputs into buf while W is on and drives the outputs from buf
 * only while R is on. A spare left input at count+2 widens the register to the next power of two
 * when the indexed addIn connects it.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Memory_Reg extends Struct{

	public Memory_Reg(Point p) {
		position=p;
		width=35;
		hight=60;		
		// Runs count+3 times, so the starting count of 4 gives seven inputs (W, R, four data, one
		// spare) and four outputs.
		for (int i=0;i<=count+2;i++)
		{
			if (i<count)
				outputs.add(null);
			inputs.add(null);
		}
		// One 15-pixel row per data pin and one for the spare, plus a 10-pixel margin: 85 for
		// count 4.
		hight=(1+count)*15+10;
		buf=new boolean[count];		
	}

	
	@Override
	public String getName() {
		return "Память";
	}
	public static String getNameStruct() {
		return "Память";
	}

	@Override
	public ConnectDat isOut(Point p) {
		if (p.x>=position.x+width+5 && p.x<=position.x+width+15)
				for (int i=0;i<count;i++)
					if(p.y>=position.y+5+15*i && p.y<=position.y+15+15*i)
						return new ConnectDat(i,getConnectPoint(true,i));
		return null;
	}

	@Override
	public ConnectDat isIn(Point p) {
		if(p.y>=position.y+hight+5 && p.y<=position.y+hight+15)
			for(int i=0;i<2;i++)
				if (p.x>=position.x+5+i*(width-20) && p.x<=position.x+15+i*(width-20))
					return new ConnectDat(i,getConnectPoint(false,i));
		// The loop runs up to i equal to count, so the spare slot at count+2 can also be hit.
		if (p.x>=position.x-15 && p.x<=position.x-5)
			for(int i=0;i<=count;i++)
				if(p.y>=position.y+5+15*i && p.y<=position.y+15+15*i)
						return new ConnectDat(i+2,getConnectPoint(false,i+2));
		return null;
	}

	@Override
	public void paint(Graphics2D g) {
		g.setColor(Color.BLACK);
		g.drawRect(position.x, position.y, width, hight);
		g.drawRect(position.x+10, position.y+hight, 0, 10);
		g.drawRect(position.x+width-10, position.y+hight, 0, 10);
		g.drawString("W", position.x+6, position.y+hight-5);
		g.drawString("R", position.x+width-13, position.y+hight-5);
		
		for (int i=0;i<count;i++)
		{
			g.drawRect(position.x-10, position.y+10+15*i, 10, 0);
			g.drawRect(position.x+width, position.y+10+15*i, 10, 0);
		}
		if (sostCon || sostOut)
		{
			if (sostCon)
			{
				g.drawRect(position.x-10, position.y+10+15*count, 10, 0);
				g.setColor(Color.RED);
				g.drawRect(position.x-15, position.y+5+15*count, 10, 10);
			}else
			{
				g.setColor(Color.GREEN);
				for (int i=0;i<count;i++)
					g.drawRect(position.x+width+5, position.y+5+15*i, 10, 10);
				g.setColor(Color.BLUE);				
			}
			g.drawRect(position.x+5, position.y+hight+5, 10, 10);
			g.drawRect(position.x+width-15, position.y+hight+5, 10, 10);
			for (int i=0;i<count;i++)
			{
				g.drawRect(position.x-15,position.y+5+15*i,10,10);
			}			
		}
	}

	boolean[] buf;
	int count=4;
	@Override
	public void activ() {
		if (inputs.getFirst()!=null && inputs.getFirst().getTip()) // W - true
		{
			for (int i=0;i<count;i++)
			{
				if (inputs.get(i+2)!=null && inputs.get(2+i).getTip()) // a - 1
					buf[i]=true;
				else
					buf[i]=false;
			}
		}
		if (inputs.get(1)!=null && inputs.get(1).getTip()) // R - true
		{
			for (int i=0;i<count;i++)
				if (outputs.get(i)!=null)
					outputs.get(i).setTip(buf[i]);
		}
		else
		{
			for (int i=0;i<count;i++)
				if (outputs.get(i)!=null)
					outputs.get(i).setTip(false);
		}
	}
	
	public Point getConnectPoint(boolean tip,int index)
	{
		if(!tip)
		{
			if(index<2)
				return new Point(position.x+10+index*(width-20),position.y+hight+10);
			else
			{
				index-=2;
				return new Point(position.x-10,position.y+10+15*index);
			}
		}
		else 
			return new Point(position.x+width+10,position.y+10+15*index);		
	}
	
	@Override
	public boolean mouseClicked(Point p) {
		return false;
	}
	
	@Override
	public boolean isOutPole(Point p) {
		return (p.x>=position.x-15 && p.x<=position.x+width+15 && p.y>=position.y && p.y<=position.y+hight+15);
	}

	@Override
	public void removIn(Connect c) {
		int ind=inputs.indexOf(c);
		inputs.set(ind,null);
	}
	
	@Override
	public void addIn(Connect c, int ind) {
		super.addIn(c, ind);
		if (ind==count+2)
		{			
			int i=count;
			int s=0;
			// s becomes the bit length of count, so count moves to the next power of two above it:
			// 4 gives s=3 and count 8.
			while(i!=0)
			{
				i>>=1;
				s++;
			}
			count=(int)Math.pow(2,s);
			// Appends to both lists until inputs has count+3 entries. From 7 inputs and 4 outputs
			// this adds four of each, reaching 11 and 8. The wire just attached at the old spare
			// index then serves as a data input.
			while(inputs.size()<=count+2)
			{
				inputs.add(null);
				outputs.add(null);
			}
			
			boolean[] b=new boolean[count];
			for(i=0;i<buf.length;i++)
				b[i]=buf[i];
			buf=b;
			hight=(1+count)*15+10;			
		}		
	}
	@Override
	public void addIn(Connect c) {
		super.addIn(c);
		if (inputs.size()>count+3)
		{
			int i=count;
			int s=0;
			while(i!=0)
			{
				i>>=1;
				s++;
			}
			count=(int)Math.pow(2,s);
			// Unlike the indexed addIn, this path replaces buf with a new array, so stored bits
			// are lost.
			buf=new boolean[count];
			hight=(1+count)*15+10;
			while(outputs.size()<count)
				outputs.add(null);
		}
	}
	

}
